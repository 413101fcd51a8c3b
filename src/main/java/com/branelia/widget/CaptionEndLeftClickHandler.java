/*
 * Click listener for the end row's left button that forwards index 0 to the view's buttonListener
 * and does nothing when none is set.
 */
package com.branelia.widget;

import android.view.View;

class CaptionEndLeftClickHandler implements View.OnClickListener {
	final CaptionEndView captionView;

	CaptionEndLeftClickHandler(CaptionEndView captionView) {
		this.captionView = captionView;
	}

	@Override
	public void onClick(View v) {
		if (captionView.buttonListener != null)
			captionView.buttonListener.onButtonClick(0);
	}
}
