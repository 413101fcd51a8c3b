/*
 * Once the scene is marked as added, a tap opens its detail screen; otherwise the tap asks the
 * dialog to add the scene.
 */
package com.branelia.widget;

import android.view.View;

class SceneInfoAddClickListener implements View.OnClickListener {
    final SceneInfoDialog dialog;

    SceneInfoAddClickListener(SceneInfoDialog sceneInfoDialog) {
        super();
        dialog = sceneInfoDialog;
    }

    public void onClick(View view) {
        if (dialog.scene.sceneAdded == 1)
            dialog.openSceneInfoActivity();
        else
            dialog.addScene();
    }
}
