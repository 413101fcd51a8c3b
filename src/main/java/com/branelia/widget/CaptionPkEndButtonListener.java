/*
 * Callback for the PK end row's button, whose handler sends index 1.
 */
package com.branelia.widget;

public interface CaptionPkEndButtonListener {

	public void onButtonClick(int index);
}
