/*
 * Callback for end-row button clicks: the left button sends index 0 and the right button sends 1.
 */
package com.branelia.widget;

public interface CaptionEndButtonListener {

	public void onButtonClick(int index);
}
