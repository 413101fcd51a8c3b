/*
 * Shows the activity's filteredSchools, so the row count follows whatever filterSchools last
 * produced. Each row view is inflated once, with a SchoolItemHolder stored in its tag, and is
 * reused afterwards.
 */
package com.branelia.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.glorymobi.R;

/**
 * 功能描述: 学校列表适配器
 */
class SchoolListAdapter extends BaseAdapter {

    final SchoolListAcitity activity;

    SchoolListAdapter(SchoolListAcitity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.filteredSchools.size();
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
        SchoolItemHolder holder = null;
        // A new row gets its holder injected and tagged once; a recycled row takes the holder from
        // its tag, so binding needs no further view lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_district, null);
            holder = new SchoolItemHolder(activity);
            holder.injectViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SchoolItemHolder) convertView.getTag();
        }
        holder.bind(position, activity.filteredSchools.get(position));
        return convertView;
    }
}
