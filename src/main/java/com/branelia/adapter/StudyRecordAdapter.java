/*
 * List adapter for a user's study records grouped by scene, and the place row widgets call into
 * for their actions. SceneRecordHolder draws the rows. playRecord opens a lesson's home screen
 * through a scene-info request, praise sends a like, openComment shows comments, and openLesson
 * runs LoadLessonTask to replay the record. ownerId names the user whose voice records
 * LoadLessonTask fetches.
 */
package com.branelia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;

import com.branelia.activity.StudyRecordCommentActivity;
import com.branelia.glorymobi.R;
import com.branelia.network.api.PraiseApi;
import com.branelia.network.api.SceneDataApi;
import com.branelia.network.model.StudyRecordModel;
import com.branelia.network.model.StudySceneRecordModel;
import com.cyrerex.lib.ui.BaseFragmentActivity;

import java.util.ArrayList;

public class StudyRecordAdapter extends BaseAdapter {
	BaseFragmentActivity activity;
	long ownerId;

	private ArrayList<StudySceneRecordModel> records = new ArrayList<StudySceneRecordModel>();
	private LoadLessonTask loadTask;
	LayoutInflater inflater;

	public StudyRecordAdapter(BaseFragmentActivity activity, long owner) {
		this.activity = activity;
		this.ownerId = owner;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * A deleteStatus of 1 blocks the action with a toast; any other value starts the scene-info
	 * request.
	 */
	void playRecord(StudyRecordModel r) {
		if (r.deleteStatus == 1) {
			activity.showToast(R.string.notify_scene_removed);
		} else {
			loadScene(r);
		}
	}

	/**
	 * An already praised record only gets a toast. Otherwise the request is sent first, then the
	 * animation view is hidden and scaled from zero to full size around its centre over 300 ms.
	 */
	final void praise(StudyRecordModel r, View animation) {
		if (!r.isPraised()) {
			sendPraise(r);
			animation.setVisibility(View.INVISIBLE);
			ScaleAnimation ani = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			ani.setDuration(300);
			animation.startAnimation(ani);
			ani.start();
		} else {
			activity.showToast(R.string.notify_zaned);
		}
	}

	private void loadScene(StudyRecordModel r) {
		activity.showLoading(true);
		SceneDataApi.getSceneInfo(r.sceneId, new SceneInfoCallback(this, r));
	}

	private void sendPraise(StudyRecordModel r) {
		activity.showLoading(true);
		PraiseApi.praise(r.studyRecordId, new PraiseCallback(this, r));
	}

	final void openComment(StudyRecordModel r) {
		StudyRecordCommentActivity.openComments(activity, r);
	}

	final void openLesson(StudyRecordModel r) {
		if (r.deleteStatus == 1) {
			activity.showToast(R.string.notify_scene_removed);
		} else {
			startLoadLessonTask(r);
		}
	}

	/**
	 * The previous loadTask goes to activity.cancelTask, and a new LoadLessonTask is built each
	 * time because an AsyncTask instance can run only once.
	 */
	private void startLoadLessonTask(StudyRecordModel r) {
		if (activity != null) {
			activity.cancelTask(loadTask);
			loadTask = new LoadLessonTask(this);
			loadTask.execute(r);
		}
	}

	/**
	 * Copies into the adapter's own list, and null clears it; the list is not redrawn here.
	 */
	public void setRecords(ArrayList<StudySceneRecordModel> records) {
		this.records.clear();
		if (records != null) {
			this.records.addAll(records);
		}
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Rows whose scene is opened get type 1 and the others type 0. getViewTypeCount returns 2 to
	 * cover both, and ListView recycles a view only into a row of the same type, so the holder
	 * that initView set up for that type stays valid.
	 */
	@Override
	public int getItemViewType(int position) {
		StudySceneRecordModel r = records.get(position);
		return r.opened ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View conv, ViewGroup parent) {
		int type = getItemViewType(position);
		SceneRecordHolder holder = null;
		if (conv == null) {
			conv = inflater.inflate(R.layout.item_study_scene_record, null);
			holder = new SceneRecordHolder(this);
			holder.initView(conv, type);
			conv.setTag(holder);
		} else {
			holder = (SceneRecordHolder) conv.getTag();
		}
		holder.bindScene(records.get(position));
		return conv;
	}

}
