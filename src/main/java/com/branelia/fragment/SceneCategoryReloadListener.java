/*
 * Click handler for the reload view of SceneCategoryReloadCallback; it calls loadBanners on that
 * callback's fragment again.
 */
package com.branelia.fragment;

import android.view.View;

class SceneCategoryReloadListener implements View.OnClickListener{
    final SceneCategoryReloadCallback callback;

    SceneCategoryReloadListener(SceneCategoryReloadCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.fragment.loadBanners();
    }
}
