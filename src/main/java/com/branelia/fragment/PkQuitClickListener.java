/*
 * Click listener that keeps the PkQuitFragment it was built with in a final field.
 */
package com.branelia.fragment;

import android.view.View;

class PkQuitClickListener implements View.OnClickListener {
	
	final PkQuitFragment fragment;
	
	PkQuitClickListener(PkQuitFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	}
}
