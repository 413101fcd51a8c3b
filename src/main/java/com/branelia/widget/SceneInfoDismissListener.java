/*
 * Dismisses the scene info dialog it holds when its close view is clicked.
 */
package com.branelia.widget;

import android.view.View;

class SceneInfoDismissListener implements View.OnClickListener {
    final SceneInfoDialog dialog;

    SceneInfoDismissListener(SceneInfoDialog sceneInfoDialog) {
        super();
        dialog = sceneInfoDialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
