/*
 * Forwards a right-button click to rightBtnListener, passing rightBtn rather than the clicked
 * view, and does nothing when unset.
 */
package com.branelia.widget;

import android.view.View;

class TitleBarRightClickHandler implements View.OnClickListener {
	final GyTitleBar titleBar;

	TitleBarRightClickHandler(GyTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v) {
		if (titleBar.rightBtnListener != null) {
			titleBar.rightBtnListener.onClick(titleBar.rightBtn);
		}
	}
}
