/*
 * List adapter that shows one row per PopItem and recycles row views by keeping a PopItemHolder in
 * each view's tag. The holder's click listeners change an item's isinClude flag and call
 * notifyDataSetChanged, so getView rebinds every visible row from the items list, which is stored
 * by reference rather than copied.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.glorymobi.R;
import com.branelia.item.PopItem;

import java.util.List;

public class PopItemAdapter extends BaseAdapter {
	Context context;
	private List<PopItem> items;

	public PopItemAdapter(Context context, List<PopItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PopItemHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_dialog_settle_homework, null);
			holder = new PopItemHolder(this);
			holder.initViews(view);
			view.setTag(holder);
		} else {
			holder = (PopItemHolder) view.getTag();
		}
		holder.bind(items.get(position));
		return view;
	}
}
