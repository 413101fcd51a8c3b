/*
 * Opens the comments screen for the scene the holder is bound to at the moment of the click, which
 * changes when the row is recycled.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.activity.SceneCommentsActivity;

class CommentsClickListener implements View.OnClickListener {
	final SceneItemHolder holder;
	
	CommentsClickListener(SceneItemHolder holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		SceneCommentsActivity.start(holder.adapter.activity, holder.scene);
	}
}
