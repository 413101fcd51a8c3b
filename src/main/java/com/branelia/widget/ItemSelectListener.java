/*
 * Receives a chosen row's index, its text and its extra, which may be null.
 */
package com.branelia.widget;

public interface ItemSelectListener {

	void onItemSelected(int index, String item, Object data);
}
