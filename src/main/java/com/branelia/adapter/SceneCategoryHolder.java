/*
 * Common base for header and data row holders, so getView calls initViews once per new view and
 * bind on every reuse.
 */
package com.branelia.adapter;

import android.view.View;

abstract class SceneCategoryHolder {
    final SceneCategoryAdapter adapter;

    SceneCategoryHolder(SceneCategoryAdapter adapter) {
        this.adapter = adapter;
    }

    abstract void initViews(View view);

    abstract void bind(SceneCategoryItem item);
}
