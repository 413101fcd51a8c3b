/*
 * Routes a homework tap. With no class selected in the session it loads the class list to choose
 * from. With a class selected it toggles the assignment, adding when the scene's addTime is empty
 * and removing otherwise.
 */
package com.branelia.adapter;

import android.text.TextUtils;
import android.view.View;

import com.branelia.UserSession;

class HomeworkClickListener implements View.OnClickListener {
	
	final SceneItemHolder holder;
	
	HomeworkClickListener(SceneItemHolder holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if(UserSession.getInstance().getClassModel() == null) {
			holder.loadClassList(holder.scene);
		} else {
			holder.setHomework(UserSession.getInstance().getClassModel(), holder.scene, TextUtils.isEmpty(holder.scene.addTime));
		}
	}
}
