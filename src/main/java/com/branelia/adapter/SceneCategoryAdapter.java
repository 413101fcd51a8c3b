/*
 * Flattens category groups into list rows: one header row per non-empty group, followed by data
 * rows holding up to two categories each, shown side by side. setGroups builds this row list;
 * getView picks the header or data layout by the row's SceneCategoryItemType and binds through the
 * SceneCategoryHolder base. The two item types are also the two view types, so a recycled row
 * always carries a holder of the right kind.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.glorymobi.R;
import com.branelia.network.model.SceneCategoryGroupModel;
import com.branelia.network.model.SceneCategoryModel;

import java.util.ArrayList;

public class SceneCategoryAdapter extends BaseAdapter {

    public SceneCategoryAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Rows in display order, rebuilt from scratch by setGroups.
     */
    private ArrayList<SceneCategoryItem> items = new ArrayList<SceneCategoryItem>();

    Context context;

    public void setGroups(ArrayList<SceneCategoryGroupModel> groups) {
        items.clear();
        if (groups != null) {
            for (SceneCategoryGroupModel group : groups) {
                // Null or empty groups add neither a header nor data rows.
                if (group.categories == null || group.categories.size() == 0) {
                    continue;
                }

                SceneCategoryItem item = new SceneCategoryItem(this, SceneCategoryItemType.ITEM_TYPE, group.name);
                items.add(item);

                ArrayList<SceneCategoryModel> cur = new ArrayList<SceneCategoryModel>();
                for (SceneCategoryModel category : group.categories) {
                    // The pair is flushed when a third category arrives, e.g. five categories give
                    // rows of 2, 2 and 1.
                    if (cur.size() == 2) {
                        item = new SceneCategoryItem(this, SceneCategoryItemType.ITEM_DATA, cur);
                        items.add(item);
                        cur = new ArrayList<SceneCategoryModel>();
                    }

                    cur.add(category);
                }

                // Flushes the last pair or single category left after the loop.
                if (cur.size() > 0) {
                    item = new SceneCategoryItem(this, SceneCategoryItemType.ITEM_DATA, cur);
                    items.add(item);
                }
            }
        }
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
    public int getItemViewType(int position) {
        // Ordinal 0 or 1 is the view type, bounded by getViewTypeCount.
        return items.get(position).type.ordinal();
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        SceneCategoryItem item = items.get(position);
        SceneCategoryItemType type = item.type;

        SceneCategoryHolder holder = null;

        if (itemView == null) {
            if (type == SceneCategoryItemType.ITEM_TYPE) {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_scene_category_group_type, null);
                holder = new SceneCategoryGroupHolder(this);

            } else {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_scene_category_group_data, null);
                holder = new SceneCategoryDataHolder(this);
            }

            holder.initViews(itemView);
            itemView.setTag(holder);

        } else {
            // The tag is the base type, and the view type guarantees it is the matching subclass.
            holder = (SceneCategoryHolder) itemView.getTag();
        }

        holder.bind(item);

        return itemView;
    }

    @Override
    public int getViewTypeCount() {
        return SceneCategoryItemType.values().length;
    }
}
