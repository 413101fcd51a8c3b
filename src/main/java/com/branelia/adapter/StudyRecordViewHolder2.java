/*
 * Holds one study record row. bindViews injects the views, scales two text sizes and attaches the
 * click listeners once per inflated view, and bindRecord fills the views from the current record.
 * The listeners read record when tapped, so after a rebind a tap acts on the newly bound record.
 */
package com.branelia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.StudyRecordModel;
import com.branelia.util.CaptionScoreUtils;
import com.branelia.util.DateUtils;
import com.branelia.util.ViewScaleUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class StudyRecordViewHolder2 {

    final StudyRecordAdapter2 adapter;

    @ResId(R.id.lesson_cover)
    ImageView cover;

    @ResId(R.id.lesson_score)
    TextView scoreView;

    @ResId(R.id.lesson_name)
    TextView titleView;

    @ResId(R.id.lesson_duration)
    TextView durationView;

    @ResId(R.id.lesson_scene)
    TextView sceneView;

    @ResId(R.id.lesson_complete_time)
    TextView finishTimeView;

    @ResId(R.id.btn_zan)
    ImageView zanButton;

    @ResId(R.id.btn_commit)
    ImageView commitButton;

    @ResId(R.id.btn_pk)
    ImageView playButton;

    @ResId(R.id.btn_share)
    ImageView shareButton;

    @ResId(R.id.btn_zan_animation)
    ImageView zanAnimationView;

    @ResId(R.id.btn_zan_num)
    TextView zanCountView;

    @ResId(R.id.btn_commit_num)
    TextView commitCountView;

    StudyRecordModel record;

    StudyRecordViewHolder2(StudyRecordAdapter2 adapter) {
        this.adapter = adapter;
    }

    void bindViews(View root) {
        Injector.inject(this, root);
        ViewScaleUtils.scaleTextSize(sceneView);
        ViewScaleUtils.scaleTextSize(finishTimeView);

        cover.setOnClickListener(new RecordSceneClickListener(this));
        zanButton.setOnClickListener(new PraiseClickListener(this));
        commitButton.setOnClickListener(new CommentClickListener(this));

        // 隐藏分享按钮
        shareButton.setVisibility(View.GONE);
        // The play button is shown with the listen icon and replays the record through the
        // adapter's LessonOpenTask.
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.study_record_listen);
        playButton.setOnClickListener(new PlayClickListener(this));
    }

    void bindRecord(StudyRecordModel record) {
        this.record = record;

        ImageProxy.displayCover(cover, record.coverPath);
        scoreView.setText(CaptionScoreUtils.formatScoreString(record.score));
        titleView.setText(record.title);
        durationView.setText(record.getDurationStr());
        sceneView.setText(record.sceneTitle);
        finishTimeView.setText(DateUtils.formatDate(record.finishTime));

        // The icon follows the praise flag, which PraiseCallback2 sets before refreshing the list.
        zanButton.setImageResource(record.isPraised() ? R.drawable.study_record_zaned : R.drawable.study_record_not_zan);

        // Zero hides the count; values above 99 show as "99+", e.g. 100 shows "99+" and 42 shows
        // "42".
        if (record.zanNum == 0) {
            zanCountView.setVisibility(View.GONE);
        } else {
            zanCountView.setVisibility(View.VISIBLE);
            zanCountView.setText(record.zanNum > 99 ? "99+" : String.valueOf(record.zanNum));
        }

        // Same rule as the praise count, applied to comments.
        if (record.commentNum == 0) {
            commitCountView.setVisibility(View.GONE);
        } else {
            commitCountView.setVisibility(View.VISIBLE);
            commitCountView.setText(record.commentNum > 99 ? "99+" : String.valueOf(record.commentNum));
        }
    }
}
