/*
 * Data-row holder that builds two category cells once in initViews and reuses them on every bind.
 * Each cell is an inflated item layout that carries its own SceneCategoryViewHolder as the view
 * tag, so bind reaches the inner holder through the cell view.
 */
package com.branelia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.branelia.AppEnvironment;
import com.branelia.glorymobi.R;
import com.branelia.network.model.SceneCategoryModel;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

class SceneCategoryDataHolder extends SceneCategoryHolder {
    @ResId(R.id.container)
    LinearLayout container;

    /**
     * Same adapter as the inherited field, kept in a separate reference.
     */
    final SceneCategoryAdapter adapter2;

    ArrayList<View> cells = new ArrayList<View>();

    SceneCategoryDataHolder(SceneCategoryAdapter adapter) {
        super(adapter);
        this.adapter2 = adapter;
    }

    @Override
    void initViews(View view) {
        Injector.inject(this, view);

        int margin = DisplayUtil.dip2px(adapter2.context, 7.0f);
        // Cover width is the screen width minus three margins (left of each cell, plus right of
        // the second), halved; e.g. 1080 px with a 21 px margin gives (1080 - 63) / 2 = 508.
        int coverIndex = (AppEnvironment.screenWidth - margin * 3) / 2;

        for (int i = 0; i < 2; i++) {
            View itemView = LayoutInflater.from(adapter2.context).inflate(R.layout.item_scene_category_data, null);
            // Width 0 with weight 1 splits the row equally between the two cells.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.leftMargin = margin;
            if (i == 1) {
                params.rightMargin = margin;
            }

            container.addView(itemView, params);

            SceneCategoryViewHolder holder = new SceneCategoryViewHolder(adapter2);
            holder.initViews(itemView);
            holder.setCoverIndex(coverIndex);

            itemView.setTag(holder);

            cells.add(itemView);
        }
    }

    @Override
    void bind(SceneCategoryItem item) {
        // All cells are hidden first, so a row with one category keeps the second cell invisible
        // while it still takes its space.
        for (View v : cells) {
            v.setVisibility(View.INVISIBLE);
        }

        ArrayList<SceneCategoryModel> categories = (ArrayList<SceneCategoryModel>) item.data;
        if (categories != null) {
            int size = categories.size();
            // setGroups puts at most two categories in a row, matching the two cells built in
            // initViews.
            for (int i = 0; i < size; i++) {
                View v = cells.get(i);
                v.setVisibility(View.VISIBLE);

                SceneCategoryViewHolder holder = (SceneCategoryViewHolder) v.getTag();
                if (holder != null) {
                    holder.bind(categories.get(i));
                }
            }
        }
    }
}
