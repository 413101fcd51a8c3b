/*
 * Click listener for the title bar's second tab button that reports index 1 to tabChangeListener
 * when one is set.
 */
package com.branelia.widget;

import android.view.View;

class TitleBarSecondButtonClickHandler implements View.OnClickListener {
	final GyTitleBar titleBar;

	TitleBarSecondButtonClickHandler(GyTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v) {
		if (titleBar.tabChangeListener != null)
			titleBar.tabChangeListener.onTitleButtonClick(1);
	}
}
