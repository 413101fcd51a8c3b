/*
 * Holds the two text views of a normal city row, filled by Injector from the @ResId annotations in
 * bind, and shows one CityItem in them.
 */
package com.branelia.adapter;

import android.view.View;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.item.CityItem;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class CityViewHolder {

    final CityListAdapter adapter;

    @ResId(R.id.city_tag)
    TextView tagView;

    @ResId(R.id.city_name)
    TextView nameView;

    CityItem item;

    CityViewHolder(CityListAdapter adapter) {
        this.adapter = adapter;
    }

    public void bind(View view) {
        Injector.inject(this, view);
    }

    public void showItem(CityItem item) {
        this.item = item;
        // Only the item flagged isFirst shows its letter tag, so cities sharing a letter render as
        // one header followed by plain rows.
        if (item.isFirst) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(item.tag);
        } else {
            tagView.setVisibility(View.GONE);
        }
        nameView.setText(item.name);
    }
}
