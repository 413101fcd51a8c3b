/*
 * Click handler that opens CheckSceneActivity for the holder's current scene, but only when a
 * scene is set and its isHomeworkDelete flag is not 1; otherwise the tap does nothing.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.activity.CheckSceneActivity;

class CheckSceneClickListener implements View.OnClickListener {
    final CheckHomeworkHolder owner;

    CheckSceneClickListener(CheckHomeworkHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.scene != null && owner.scene.isHomeworkDelete != 1)
            CheckSceneActivity.start(owner.host.activity, owner.scene);
    }
}
