/*
 * Click handler for the scene list's network error view; it reloads the callback's fragment as a
 * refresh.
 */
package com.branelia.fragment;

import android.view.View;

class SceneListRetryListener implements View.OnClickListener{
    final SceneListCallback callback;

    SceneListRetryListener(SceneListCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.fragment.loadScenes(true);
    }
}
