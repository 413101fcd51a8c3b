/*
 * Click listener for the title bar's third tab button that reports index 2 to tabChangeListener
 * when one is set.
 */
package com.branelia.widget;

import android.view.View;

class TitleBarThirdButtonClickHandler implements View.OnClickListener {
	final GyTitleBar titleBar;

	TitleBarThirdButtonClickHandler(GyTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v) {
		if (titleBar.tabChangeListener != null)
			titleBar.tabChangeListener.onTitleButtonClick(2);
	}
}
