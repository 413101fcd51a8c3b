/*
 * Click listener for the PK end row's only button that forwards index 1 when a listener is set and
 * data is bound.
 */
package com.branelia.widget;

import android.view.View;

class CaptionPkEndClickHandler implements View.OnClickListener {
	final CaptionPkEndView captionView;

	CaptionPkEndClickHandler(CaptionPkEndView captionView) {
		this.captionView = captionView;
	}

	@Override
	public void onClick(View v) {
		if (captionView.buttonListener != null
				&& captionView.getData() != null)
			captionView.buttonListener.onButtonClick(1);
	}
}
