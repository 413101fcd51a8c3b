/*
 * Forwards a left-button click to leftBtnListener, passing leftBtn rather than the clicked view,
 * and does nothing when unset.
 */
package com.branelia.widget;

import android.view.View;

class TitleBarLeftClickHandler implements View.OnClickListener {
	final GyTitleBar titleBar;

	TitleBarLeftClickHandler(GyTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v) {
		if (titleBar.leftBtnListener != null) {
			titleBar.leftBtnListener.onClick(titleBar.leftBtn);
		}
	}
}
