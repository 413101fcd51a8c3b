/*
 * Holds the views of one study-record card and fills them from a StudyRecordModel. initViews
 * injects the annotated views, scales two text sizes and wires the cover to playRecord, the praise
 * button to praise, and the comment and pk buttons to their card listeners; it also hides share
 * and shows pk. The listeners read record at click time, and bind sets it on every call.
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

class StudyRecordViewHolder {
	final StudyRecordAdapter adapter;

	@ResId(R.id.lesson_cover)
	ImageView coverView;

	@ResId(R.id.lesson_score)
	TextView scoreView;

	@ResId(R.id.lesson_name)
	TextView nameView;

	@ResId(R.id.lesson_duration)
	TextView durationView;

	@ResId(R.id.lesson_scene)
	TextView sceneView;

	@ResId(R.id.lesson_complete_time)
	TextView completeTimeView;

	// 赞 
	@ResId(R.id.btn_zan)
	ImageView zanButton;

	// 评论
	@ResId(R.id.btn_commit)
	ImageView commitButton;

	// PK赛
	@ResId(R.id.btn_pk)
	ImageView pkButton;

	// 分享
	@ResId(R.id.btn_share)
	ImageView shareButton;

	@ResId(R.id.btn_zan_animation)
	ImageView zanAnimationView;

	@ResId(R.id.btn_zan_num)
	TextView zanNumView;

	@ResId(R.id.btn_commit_num)
	TextView commitNumView;
	
	@ResId(R.id.lesson_right_layout)
	View rightLayout;
	
	@ResId(R.id.lesson_no_study)
	View noStudyView;
	
	
	StudyRecordModel record;

	StudyRecordViewHolder(StudyRecordAdapter adapter) {
		this.adapter = adapter;
	}

	void initViews(View parent) {
		Injector.inject(this, parent);
		ViewScaleUtils.scaleTextSize(sceneView);
		ViewScaleUtils.scaleTextSize(completeTimeView);
		
		coverView.setOnClickListener(new RecordPlayListener(this));
		zanButton.setOnClickListener(new RecordPraiseListener(this));
		commitButton.setOnClickListener(new CardFirstClickListener(this));
		shareButton.setVisibility(View.GONE);
		pkButton.setVisibility(View.VISIBLE);
		pkButton.setOnClickListener(new CardSecondClickListener(this));
	}

	void bind(StudyRecordModel m) {
		this.record = m;
		ImageProxy.displayCover(coverView, m.coverPath);
		// The score shows only for finished records (finishStatus 1), but its text is set either
		// way.
		scoreView.setVisibility(m.finishStatus == 1 ? View.VISIBLE : View.GONE);
		scoreView.setText(CaptionScoreUtils.formatScoreString(record.score));

		nameView.setText(m.title);
		durationView.setText(m.getDurationStr());
		sceneView.setText(m.sceneTitle);
		completeTimeView.setText(DateUtils.formatTime(m.finishTime));
		zanButton.setImageResource(m.isPraised() ? R.drawable.study_record_zaned : R.drawable.study_record_not_zan);

		// A count of 0 hides the badge and counts above 99 are capped, e.g. 150 shows "99+" and 42
		// shows "42".
		if (m.zanNum == 0) {
			zanNumView.setVisibility(View.GONE);
		} else {
			zanNumView.setVisibility(View.VISIBLE);
			zanNumView.setText(m.zanNum > 99 ? "99+" : String.valueOf(m.zanNum));
		}

		// The comment count follows the same rule as the praise count.
		if (m.commentNum == 0) {
			commitNumView.setVisibility(View.GONE);
		} else {
			commitNumView.setVisibility(View.VISIBLE);
			commitNumView.setText(m.commentNum > 99 ? "99+" : String.valueOf(m.commentNum));
		}
		// Exactly one of rightLayout and noStudyView is visible: finished records show the
		// right-hand panel, all others the not-studied view.
		rightLayout.setVisibility(m.finishStatus == 1 ? View.VISIBLE : View.GONE);
		noStudyView.setVisibility(m.finishStatus == 1 ? View.GONE : View.VISIBLE);
	}
	
}
