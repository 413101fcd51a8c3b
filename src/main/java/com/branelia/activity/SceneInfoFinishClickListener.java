/*
 * Closes the scene detail screen when the view it is attached to is clicked.
 */
package com.branelia.activity;

import android.view.View;

class SceneInfoFinishClickListener implements View.OnClickListener {

    final SceneInfoActivity activity;

    SceneInfoFinishClickListener(SceneInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
