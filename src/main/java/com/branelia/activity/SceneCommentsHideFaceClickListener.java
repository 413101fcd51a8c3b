/*
 * Closes the face keyboard of the scene comments screen by calling toggleFaceKeyboard(false) when
 * its view is clicked.
 */
package com.branelia.activity;

import android.view.View;

class SceneCommentsHideFaceClickListener implements View.OnClickListener {

    final SceneCommentsActivity activity;

    SceneCommentsHideFaceClickListener(SceneCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFaceKeyboard(false);
    }
}
