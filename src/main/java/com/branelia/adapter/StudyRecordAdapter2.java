/*
 * Adapter for a list of study records whose rows offer opening the scene, praising, commenting and
 * replaying. Row holders route taps back to the package-level methods here, which either show a
 * toast or start network work: scene info and praise go through callbacks, and replay runs a
 * LessonOpenTask. The activity, shared with those callbacks and the task, supplies the loading
 * indicator and toasts, and ownerId picks whose voice recordings the task loads.
 */
package com.branelia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;

import com.branelia.activity.StudyRecordCommentActivity;
import com.branelia.glorymobi.R;
import com.branelia.network.api.PraiseApi;
import com.branelia.network.api.SceneDataApi;
import com.branelia.network.model.StudyRecordModel;
import com.cyrerex.lib.ui.BaseFragmentActivity;

import java.util.ArrayList;

public class StudyRecordAdapter2 extends BaseAdapter {

    private ArrayList<StudyRecordModel> records = new ArrayList<StudyRecordModel>();

    BaseFragmentActivity activity;

    /**
     * User id passed to VoiceRecordApi when a record is replayed.
     */
    long ownerId = 0;
    /**
     * Holds the latest lesson-loading task; starting another cancels this one through the activity
     * first.
     */
    private LessonOpenTask loadTask;

    public StudyRecordAdapter2(BaseFragmentActivity activity, long ownerId) {
        this.activity = activity;
        this.ownerId = ownerId;
    }

    void viewRecord(StudyRecordModel record) {
        // A deleteStatus of 1 marks a removed scene; viewing it only shows a toast.
        if (record.deleteStatus == 1) {
            activity.showToast(R.string.notify_scene_removed);
        } else {
            openScene(record);
        }
    }

    final void praiseRecord(StudyRecordModel record, View zaningView) {
        // A record already praised only gets a toast, so no second request is sent from here.
        // Otherwise the request goes out, the view is made invisible and a 300 ms scale from zero
        // to full size about its centre is started on it.
        if (!record.isPraised()) {
            sendPraise(record);
            zaningView.setVisibility(View.INVISIBLE);
            final ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            zaningView.startAnimation(animation);
            animation.start();
        } else {
            activity.showToast(R.string.notify_zaned);
        }
    }

    private void openScene(final StudyRecordModel record) {
        // The loading indicator shown here is hidden by SceneInfoCallback2 on either outcome.
        activity.showLoading(true);
        SceneDataApi.getSceneInfo(record.sceneId, new SceneInfoCallback2(this, record));
    }

    private void sendPraise(final StudyRecordModel record) {
        activity.showLoading(true);
        PraiseApi.praise(record.studyRecordId, new PraiseCallback2(this, record));
    }

    final void openComment(StudyRecordModel record) {
        StudyRecordCommentActivity.openComments(activity, record);
    }

    final void playRecord(StudyRecordModel record) {
        if (record.deleteStatus == 1) {
            activity.showToast(R.string.notify_scene_removed);
        } else {
            startLessonTask(record);
        }
    }

    private void startLessonTask(StudyRecordModel record) {
        // Does nothing without an activity, since the task relies on it for loading, toasts and
        // starting playback.
        if (activity != null) {
            activity.cancelTask(loadTask);
            loadTask = new LessonOpenTask(this);
            loadTask.execute(record);
        }
    }

    /**
     * Copies the list; null clears it. There is no notifyDataSetChanged here.
     */
    public void setRecords(ArrayList<StudyRecordModel> records) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudyRecordViewHolder2 holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_study_record, null);
            holder = new StudyRecordViewHolder2(this);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StudyRecordViewHolder2) convertView.getTag();
        }
        StudyRecordModel record = records.get(position);
        // Holders are reused, so bindRecord sets every view it touches, including hiding counts
        // that are zero.
        holder.bindRecord(record);
        return convertView;
    }

}
