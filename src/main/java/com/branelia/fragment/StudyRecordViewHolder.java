/*
 * Holds the views of one study record row. bindViews injects the @ResId-annotated fields from the
 * row view and attaches the click listeners once. bind then fills the views from a
 * StudyRecordModel. The listeners are built with this holder rather than with a record, and model
 * holds the record most recently passed to bind.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.UserSession;
import com.branelia.glorymobi.R;
import com.branelia.network.model.StudyRecordModel;
import com.branelia.util.CaptionScoreUtils;
import com.branelia.util.DateUtils;
import com.branelia.util.ViewScaleUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class StudyRecordViewHolder {
  @ResId(R.id.lesson_cover)
  ImageView coverView;
  @ResId(R.id.lesson_name)
  TextView nameView;
  @ResId(R.id.lesson_score)
  TextView scoreView;
  @ResId(R.id.lesson_duration)
  TextView durationView;
  @ResId(R.id.lesson_complete_time)
  TextView completeTimeView;
  @ResId(R.id.lesson_scene)
  TextView sceneView;
  @ResId(R.id.btn_zan)
  ImageView zanButton;
  @ResId(R.id.btn_commit)
  ImageView commentButton;
  @ResId(R.id.btn_pk)
  ImageView pkButton;
  @ResId(R.id.btn_share)
  ImageView shareButton;
  @ResId(R.id.btn_zan_animation)
  ImageView zanAnimationView;
  @ResId(R.id.btn_zan_num)
  TextView zanNumView;
  @ResId(R.id.btn_commit_num)
  TextView commentNumView;

  /**
   * Set by each bind call and null until the first one.
   */
  StudyRecordModel model;
  final StudyRecordFragment fragment;

  StudyRecordViewHolder(StudyRecordFragment fragment) {
    this.fragment = fragment;
  }

  void bindViews(View view) {
    // Injection must come first, because the scaling and listener setup below use the injected
    // fields.
    Injector.inject(this, view);
    ViewScaleUtils.scaleTextSize(sceneView);
    ViewScaleUtils.scaleTextSize(completeTimeView);

    coverView.setOnClickListener(new StudyRecordSceneClickListener(this));
    zanButton.setOnClickListener(new StudyRecordPraiseClickListener(this));
    commentButton.setOnClickListener(new StudyRecordCommentClickListener(this));

    // The own user sees the share button, wired to StudyRecordShareClickListener, and no pk
    // button. Other users see the pk button instead.
    if (UserSession.getInstance()
        .getUserId() == fragment.userId) {
      this.shareButton.setVisibility(View.VISIBLE);
      this.pkButton.setVisibility(View.GONE);
      this.shareButton.setOnClickListener(new StudyRecordShareClickListener(this));
    } else {
      this.shareButton.setVisibility(View.GONE);
      this.pkButton.setVisibility(View.VISIBLE);
    }

    // Whoever views the row, the pk button shows the listen icon and uses
    // StudyRecordPkClickListener.
    this.pkButton.setImageResource(R.drawable.study_record_listen);
    this.pkButton.setOnClickListener(new StudyRecordPkClickListener(this));
  }

  void bind(StudyRecordModel model) {
    this.model = model;
    // bind sets every view on each call, so a reused row keeps nothing from its previous record.
    ImageProxy.displayCover(coverView, model.coverPath);
    scoreView.setText(CaptionScoreUtils.formatScoreString(model.score));
    nameView.setText(model.title);
    durationView.setText(model.getDurationStr());
    sceneView.setText(model.sceneTitle);
    completeTimeView.setText(DateUtils.formatDate(model.finishTime));
    zanButton.setImageResource(model.isPraised() ? R.drawable.study_record_zaned : R.drawable.study_record_not_zan);
    // Counts above 99 show as "99+" and a zero count is hidden. Example: zanNum 150 shows "99+", 7
    // shows "7". The comment count follows the same rule.
    if (model.zanNum == 0) {
      this.zanNumView.setVisibility(View.GONE);
    } else {
      this.zanNumView.setVisibility(View.VISIBLE);
      this.zanNumView.setText(model.zanNum > 99 ? "99+" : String.valueOf(model.zanNum));
    }
    if (model.commentNum == 0) {
      this.commentNumView.setVisibility(View.GONE);
    } else {
      this.commentNumView.setVisibility(View.VISIBLE);
      this.commentNumView.setText(this.model.commentNum > 99 ? "99+" : String.valueOf(model.commentNum));
    }
  }

}
