/*
 * Click handler that reloads scenes with refresh set, reaching the ClassroomFragment through the
 * SceneListCallback2 it was built with.
 */
package com.branelia.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SceneListCallback2 callback;

    RetryClickListener(SceneListCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        this.callback.fragment.loadScenes(true);
    }
}
