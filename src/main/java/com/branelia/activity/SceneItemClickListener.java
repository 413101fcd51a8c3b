/*
 * Click handler for a scene card: a logged-out user gets the activity's login dialog, while a
 * logged-in user gets a SceneInfoDialog built from the holder's current scene and its id.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.UserSession;
import com.branelia.widget.SceneInfoDialog;

class SceneItemClickListener implements View.OnClickListener {
	
	final LessonFinishSceneViewHolder sceneHolder;

	SceneItemClickListener(LessonFinishSceneViewHolder sceneHolder) {
		this.sceneHolder = sceneHolder;
	}

	@Override
	public void onClick(View v) {
        // Login state is read at click time, so a card bound earlier still reacts to a later
        // login.
        if (!UserSession.getInstance().hasLoggedIn()) {
        	sceneHolder.activity.showLoginDialog();
		} else {
			SceneInfoDialog dialog = new SceneInfoDialog(
					sceneHolder.activity, sceneHolder.scene.sceneId, sceneHolder.scene);
			dialog.show();
		}
	}
}
