/*
 * Binds one category cell: cover image and title, plus a click listener set once in initViews that
 * reads the category field at click time. setCoverIndex sets the cover width, and ViewScaleUtils
 * keeps the image ratio.
 */
package com.branelia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.SceneCategoryModel;
import com.branelia.util.ViewScaleUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class SceneCategoryViewHolder {
    @ResId(R.id.scene_category_cover)
    ImageView cover;

    @ResId(R.id.scene_category_name)
    TextView title;

    final SceneCategoryAdapter adapter;

    SceneCategoryViewHolder(SceneCategoryAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Null until the first bind; the click listener checks for this.
     */
    SceneCategoryModel category;

    void setCoverIndex(int coverIndex) {
        ViewScaleUtils.setWidthKeepRatio(cover, coverIndex);
    }

    void initViews(View view) {
        Injector.inject(this, view);
        view.setOnClickListener(new SceneCategoryClickListener(this));
    }

    void bind(SceneCategoryModel category) {
        this.category = category;
        title.setText(category.title);
        ImageProxy.displayCover(cover, category.coverPath);
    }
}
