/*
 * Forwards end-button clicks as type 1 to the owner's listener, but only when both the listener
 * and the owner's data are set.
 */
package com.branelia.widget;

import android.view.View;

class LessonEndClickListener implements View.OnClickListener {

	final LessonEndView owner;
	
	LessonEndClickListener(LessonEndView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		if(owner.buttonListener != null && owner.getData() != null) {
			owner.buttonListener.onButtonClick(1);
		}
	}
	
}
