/*
 * Row-click listener for the popup list. It reports index, text and matching extra to the
 * selection listener, then always dismisses the popup.
 */
package com.branelia.widget;

import android.view.View;
import android.widget.AdapterView;

class ItemClickHandler implements AdapterView.OnItemClickListener {
	final ItemPopupWindow popup;

	ItemClickHandler(ItemPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		if (popup.itemSelectListener != null) {
			Object data = null;
			// extras may be shorter than items or empty, and missing entries are passed as null.
			if (popup.extras != null && popup.extras.size() > index) {
				data = popup.extras.get(index);
			}
			popup.itemSelectListener.onItemSelected(index, popup.items.get(index), data);
		}
		popup.dismiss();
	}
}
