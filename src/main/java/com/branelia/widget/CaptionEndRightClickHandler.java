/*
 * Click listener for the end row's right button that forwards index 1, but only when a listener is
 * set and the view holds data.
 */
package com.branelia.widget;

import android.view.View;

class CaptionEndRightClickHandler implements View.OnClickListener {
	final CaptionEndView captionView;

	CaptionEndRightClickHandler(CaptionEndView captionView) {
		this.captionView = captionView;
	}

	@Override
	public void onClick(View v) {
		if (captionView.buttonListener != null
				&& captionView.getData() != null)
			captionView.buttonListener.onButtonClick(1);
	}
}
