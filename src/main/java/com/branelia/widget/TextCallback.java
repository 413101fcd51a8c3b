/*
 * Single-method callback through which a text string is passed back.
 */
package com.branelia.widget;

public interface TextCallback {

	public void onTextReceived(String text);
}
