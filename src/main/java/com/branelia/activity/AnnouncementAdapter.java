/*
 * Feeds the activity's announcement list into a list view, one row per entry, reusing inflated
 * rows through a view holder stored in each row's tag.
 */
package com.branelia.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.glorymobi.R;
import com.branelia.network.model.AnnouncementModel;

class AnnouncementAdapter extends BaseAdapter {

	final AnnouncementActivity activity;

	AnnouncementAdapter(AnnouncementActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.announcements.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		AnnouncementViewHolder holder = null;
		// A new row is inflated and given a holder, which also attaches the row's click listener;
		// a recycled row reuses the holder already in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_announement, null);
			holder = new AnnouncementViewHolder(activity);
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AnnouncementViewHolder) convertView.getTag();
		}
		// Binding on every call matters because a recycled row still holds its previous
		// announcement, which its click listener would otherwise open.
		holder.bindData(activity.announcements.get(position));
		return convertView;
	}
}
