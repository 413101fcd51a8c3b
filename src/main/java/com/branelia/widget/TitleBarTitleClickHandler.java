/*
 * Forwards a title click to titleListener, passing the GyTitleBar itself as the view, and does
 * nothing when unset.
 */
package com.branelia.widget;

import android.view.View;

class TitleBarTitleClickHandler implements View.OnClickListener {
	final GyTitleBar titleBar;

	TitleBarTitleClickHandler(GyTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v) {
		if (titleBar.titleListener != null) {
			titleBar.titleListener.onClick(titleBar);
		}
	}
}
