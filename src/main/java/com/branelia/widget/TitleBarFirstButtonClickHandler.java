/*
 * Click listener for the title bar's first tab button that reports index 0 to tabChangeListener
 * when one is set.
 */
package com.branelia.widget;

import android.view.View;

class TitleBarFirstButtonClickHandler implements View.OnClickListener {
	final GyTitleBar titleBar;

	TitleBarFirstButtonClickHandler(GyTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v) {
		if (titleBar.tabChangeListener != null)
			titleBar.tabChangeListener.onTitleButtonClick(0);
	}
}
