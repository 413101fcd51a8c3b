/*
 * Holds the views of one scene card on LessonFinishActivity and binds a SceneModel to them.
 * bindView must come first: it injects the @ResId fields from the card view, scales their text
 * sizes and installs SceneItemClickListener, which later reads the scene stored by bindScene.
 */
package com.branelia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.SceneModel;
import com.branelia.util.ViewScaleUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class LessonFinishSceneViewHolder {
	
	@ResId(R.id.scene_cover)
	ImageView coverView;
	@ResId(R.id.scene_added)
	ImageView addedBadge;
	@ResId(R.id.scene_name)
	TextView nameView;
	@ResId(R.id.scene_lesson_num)
	TextView lessonNumView;
	@ResId(R.id.scene_hot_number_name)
	TextView hotNumberNameView;
	@ResId(R.id.scene_hot_number)
	TextView hotNumberView;
	@ResId(R.id.scene_des_limit)
	TextView descriptionView;
	
	/**
	 * Read by SceneItemClickListener on tap, so bindScene must set it before the card is clicked.
	 */
	SceneModel scene;
	
	final LessonFinishActivity activity;

	LessonFinishSceneViewHolder(LessonFinishActivity activity) {
		this.activity = activity;
	}
	
	void bindView(View view) {
		Injector.inject(this, view);
		ViewScaleUtils.scaleTextSize(nameView);
		ViewScaleUtils.scaleTextSize(lessonNumView);
		ViewScaleUtils.scaleTextSize(hotNumberNameView);
		ViewScaleUtils.scaleTextSize(hotNumberView);
		ViewScaleUtils.scaleTextSize(descriptionView);
		view.setOnClickListener(new SceneItemClickListener(this));
	}
	
	void bindScene(SceneModel scene) {
		this.scene = scene;
		ImageProxy.displayCover(coverView, scene.coverPath);
		nameView.setText(scene.sceneTitle);
		// The badge shows only when sceneAdded equals exactly 1; any other value hides it.
		addedBadge.setVisibility(scene.sceneAdded == 1 ? View.VISIBLE : View.GONE);
		lessonNumView.setText(scene.sceneTotal + "个视频");
		hotNumberView.setText(String.valueOf(scene.sceneHot));
		descriptionView.setText(scene.sceneDescription);
	}
}
