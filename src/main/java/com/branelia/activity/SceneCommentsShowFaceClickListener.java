/*
 * Opens the face keyboard of the scene comments screen on click;
 * SceneCommentsHideFaceClickListener closes it again.
 */
package com.branelia.activity;

import android.view.View;

class SceneCommentsShowFaceClickListener implements View.OnClickListener {

    final SceneCommentsActivity activity;

    SceneCommentsShowFaceClickListener(SceneCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFaceKeyboard(true);
    }
}
