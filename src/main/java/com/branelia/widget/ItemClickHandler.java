package com.branelia.widget;

import android.view.View;
import android.widget.AdapterView;

class ItemClickHandler implements AdapterView.OnItemClickListener {
	final ItemPopupWindow popup;

	ItemClickHandler(ItemPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
		if (popup.itemSelectListener != null) {
			Object obj = null;
			// Extras may be shorter than items; missing entries are passed as null.
			if (popup.extras != null && popup.extras.size() > index) {
				obj = popup.extras.get(index);
			}
			popup.itemSelectListener.onItemSelected(index, popup.items.get(index), obj);
		}
		// The popup is dismissed on every click, with or without a listener.
		popup.dismiss();
	}
}
