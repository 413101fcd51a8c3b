/*
 * Click handler for the retry view of SceneCategoryCallback; it calls loadBanners on that
 * callback's fragment again.
 */
package com.branelia.fragment;

import android.view.View;

class SceneCategoryRetryListener implements View.OnClickListener{
    final SceneCategoryCallback callback;

    SceneCategoryRetryListener(SceneCategoryCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.fragment.loadBanners();
    }
}
