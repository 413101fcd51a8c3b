/*
 * List adapter that draws the popup's rows from its items list, reusing recycled row views and
 * colouring the row at selectedIndex differently from the rest.
 */
package com.branelia.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branelia.glorymobi.R;

class PopupItemAdapter extends BaseAdapter {
	final ItemPopupWindow popup;

	PopupItemAdapter(ItemPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public int getCount() {
		return popup.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Placeholder values. The click handler reads the popup's lists directly instead.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int index, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = LayoutInflater.from(popup.context).inflate(
					R.layout.widget_popup_list_window_item, null);
		}

		TextView textView = (TextView) view
				.findViewById(R.id.popup_list_item_text);
		// The colour is set on every bind because a recycled view keeps the colour of the row it
		// last showed.
		textView.setTextColor(index == popup.selectedIndex ? popup.context
				.getResources().getColor(R.color.blue07) : popup.context
				.getResources().getColor(R.color.c_5e));
		textView.setText(popup.items.get(index));
		return view;
	}
}
