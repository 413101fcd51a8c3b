/*
 * Holds the views of one scene row in SceneListAdapter and starts every network action the row
 * offers. setupView runs once per inflated view: it injects and scales the views and attaches
 * listeners that read the scene field at click time. bindScene runs on each getView, points that
 * field at the current scene and refreshes the views. Requests to collect, uncollect, set homework
 * and load classes all turn the loading indicator on here, and their callbacks hide it, update the
 * scene and redraw.
 */
package com.branelia.adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.UserSession;
import com.branelia.glorymobi.R;
import com.branelia.network.api.ClassSceneApi;
import com.branelia.network.api.CollectionApi;
import com.branelia.network.api.PopItemApi;
import com.branelia.network.model.ClassModel;
import com.branelia.network.model.SceneModel;
import com.branelia.util.DialogUtils;
import com.branelia.util.ViewScaleUtils;
import com.branelia.widget.NoteEditDialog;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class SceneItemHolder {

	final SceneListAdapter adapter;
	
	@ResId(R.id.scene_cover)
	ImageView coverView;
	@ResId(R.id.scene_finish_flag_img)
	ImageView finishFlagView;
	@ResId(R.id.scene_name)
	TextView nameView;
	@ResId(R.id.scene_lesson_number)
	TextView lessonNumberView;
	@ResId(R.id.scene_hot_number_name)
	TextView hotNumberNameView;
	@ResId(R.id.scene_hot_number)
	TextView hotNumberView;
	@ResId(R.id.scene_share)
	ImageButton shareButton;
	@ResId(R.id.scene_iscollect)
	ImageButton collectButton;
	@ResId(R.id.scene_medal_layout)
	View medalLayout;
	@ResId(R.id.scene_medal)
	ImageView medalView;
	@ResId(R.id.scene_average_score_name)
	TextView averageScoreNameView;
	@ResId(R.id.scene_average_score)
	TextView averageScoreView;
	@ResId(R.id.scene_student_num_name)
	TextView studentNumNameView;
	@ResId(R.id.scene_student_num)
	TextView studentNumView;
	@ResId(R.id.scene_des_limit)
	TextView desLimitView;
	@ResId(R.id.set_homework_layout)
	LinearLayout homeworkLayout;
	@ResId(R.id.scene_set_homework_time)
	TextView homeworkTimeView;

	@ResId(R.id.scene_index)
	TextView indexView;
	@ResId(R.id.scene_iscommment)
	ImageButton commentButton;

	@ResId(R.id.scene_note)
	ImageButton noteButton;
	@ResId(R.id.scene_note_gap)
	View noteGapView;

	@ResId(R.id.scene_isset_homework)
	ImageButton homeworkButton;
	/**
	 * The scene bound last by bindScene. Several listeners and CollectCallback read it when an
	 * event happens, so it follows whichever scene the recycled row now shows.
	 */
	SceneModel scene;
	
	SceneItemHolder(SceneListAdapter adapter) {
		this.adapter = adapter;
	}

	void setupView(View view) {
		Injector.inject(this, view);
		ViewScaleUtils.scaleTextSize(nameView);
		ViewScaleUtils.scaleTextSize(lessonNumberView);
		ViewScaleUtils.scaleTextSize(hotNumberNameView);
		ViewScaleUtils.scaleTextSize(hotNumberView);
		ViewScaleUtils.scaleLayoutSize(medalView);
		ViewScaleUtils.scaleTextSize(averageScoreNameView);
		ViewScaleUtils.scaleTextSize(averageScoreView);
		ViewScaleUtils.scaleTextSize(studentNumNameView);
		ViewScaleUtils.scaleTextSize(studentNumView);
		
		shareButton.setVisibility(View.GONE);
		
		collectButton.setOnClickListener(new CollectClickListener(this));

		commentButton.setOnClickListener(new CommentsClickListener(this));
		
		// The note button is shown and wired only when the adapter is editable; otherwise its
		// visibility stays as the layout defines it.
		if (adapter.editable) {
			noteButton.setVisibility(View.VISIBLE);
			noteGapView.setVisibility(View.VISIBLE);
			noteButton.setOnClickListener(new NoteClickListener(this));
		}

		homeworkButton.setOnClickListener(new HomeworkClickListener(this));
		
		coverView.setOnClickListener(new SceneInfoClickListener2(this));
	}

	/**
	 * Sends an add request for the single given class when isAdd is true and a remove request
	 * otherwise. The matching callback hides loading and updates scene.addTime.
	 */
	final void setHomework(ClassModel classModel, SceneModel scene, boolean isAdd) {
		adapter.activity.showLoading(true);
		
		StringBuffer classIdsToAdd = new StringBuffer();
		StringBuffer classIdsToRemove = new StringBuffer();
		
		if (isAdd) {
			classIdsToAdd.append(classModel.classId);
		} else {
			classIdsToRemove.append(classModel.classId);
		}
		
		if (isAdd){
			ClassSceneApi.addClassScene(classModel.classId, scene.sceneId,
					new AssignHomeworkCallback(this, scene, isAdd));
		} else {
			ClassSceneApi.removeClassScene(classModel.classId, scene.sceneId,
					new UnassignHomeworkCallback(this, scene, isAdd));
		}
	}
	/**
	 * UncollectCallback then either drops the scene from an editable list or flips the collect
	 * button.
	 */
	void uncollectScene(long sceneId) {
		
		adapter.activity.showLoading(true);
		CollectionApi.removeCollection(sceneId, new UncollectCallback(this, sceneId));
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	void bindScene(SceneModel scene) {
		this.scene = scene;
		ImageProxy.displayCover(coverView, scene.coverPath);
		nameView.setText(scene.sceneTitle);
		lessonNumberView.setText(scene.sceneTotal + "个视频");
		hotNumberView.setText(String.valueOf(scene.sceneHot));
		desLimitView.setText(scene.sceneDescription);
		
		// Row numbers are 1-based positions found by indexOf in the adapter's list, so the third
		// scene shows 3.
		if (adapter.showIndex) {
			indexView.setVisibility(View.VISIBLE);
			indexView.setText(String.valueOf(adapter.scenes.indexOf(scene) + 1));
		} else {
			indexView.setVisibility(View.GONE);
		}

		if (adapter.editable) {
			noteButton.setImageResource(TextUtils.isEmpty(scene.note) ? R.drawable.icon_scene_note : R.drawable.icon_scene_note_exist);
		}
		
		medalLayout.setVisibility(View.GONE); 
		finishFlagView.setVisibility(View.GONE);
		
		// Each state below sets both its image and its visibility, so a recycled row never keeps
		// the previous scene's look.
		boolean isCollected = scene.isCollected == 1;
		if (!isCollected) {
			collectButton.setImageResource(R.drawable.uncollect);
		} else {
			collectButton.setImageResource(R.drawable.collected);
		}
		
		// With a class selected in the session, the button and the time label follow the scene's
		// homework creation time. Without one, the button follows sceneAdded, which
		// ClassSelectListener sets, and the time label stays hidden.
		if (UserSession.getInstance().getClassModel() != null) {
			if(!TextUtils.isEmpty(scene.getHomeworkCreatTime())){
				homeworkButton.setImageResource(R.drawable.icon_scene_buzhi_selected);
				homeworkLayout.setVisibility(View.VISIBLE);
				homeworkTimeView.setText(scene.getHomeworkCreatTime());
			} else {
				homeworkButton.setImageResource(R.drawable.icon_scene_buzhi_normal);
				homeworkLayout.setVisibility(View.GONE);
			}
		} else {
			if(scene.sceneAdded == 1) {
				homeworkButton.setImageResource(R.drawable.checked_homework);
			} else {
				homeworkButton.setImageResource(R.drawable.unchecked_homework);
			}
			homeworkLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The dialog is stored on the adapter, not on the holder, so there is one reference for all
	 * rows and opening another dialog replaces it.
	 */
	final void showNoteDialog(SceneModel scene) {
		adapter.noteDialog = new NoteEditDialog(adapter.activity, scene);
		adapter.noteDialog.show();
	}

	/**
	 * Fetches the classes for this scene; ClassListCallback then either opens the homework dialog
	 * or reports that there are none.
	 */
	final void loadClassList(SceneModel scene) {
		adapter.activity.showLoading(true);
		PopItemApi.getClassesByScene(scene.sceneId, new ClassListCallback(this, scene));
	}
	
	/**
	 * On success CollectCallback marks the scene collected and swaps the icon.
	 */
	protected void collectScene(long sceneId ) {
		
		adapter.activity.showLoading(true);
		
		CollectionApi.saveCollection(sceneId, new CollectCallback(this));
	}

	/**
	 * Only the confirm button gets a listener; it calls uncollectScene with the scene captured
	 * here.
	 */
	public void confirmUncollect(SceneModel scene) {
		CancelCollectClickListener listener = new CancelCollectClickListener(this, scene);
		DialogUtils.showConfirmDialog(adapter.activity, "是否取消收藏？", "取消", null, "确认", listener);
	}
}
