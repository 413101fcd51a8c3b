/*
 * Header-row holder that shows a group's name; bind casts item.data to String, which setGroups
 * stores for ITEM_TYPE rows, and any other data type would throw ClassCastException.
 */
package com.branelia.adapter;

import android.view.View;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class SceneCategoryGroupHolder extends SceneCategoryHolder {
    @ResId(R.id.scene_category_group_name)
    TextView groupName;

    final SceneCategoryAdapter adapter3;

    SceneCategoryGroupHolder(SceneCategoryAdapter adapter) {
        super(adapter);
        this.adapter3 = adapter;
    }

    @Override
    void initViews(View view) {
        Injector.inject(this, view);
    }

    @Override
    void bind(SceneCategoryItem item) {
        groupName.setText((String) item.data);
    }
}
