/*
 * Holds the views of one lesson row in the scene detail list. setupView runs once per inflated
 * row: it injects the annotated views, scales the cover and attaches the click listener.
 * bindLesson runs for every position shown and fills the views, so the lesson field, which the
 * click listener reads, always holds the lesson bound last.
 */
package com.branelia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.LessonModel;
import com.branelia.util.CaptionScoreUtils;
import com.branelia.util.ViewScaleUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class LessonViewHolder {
	final SceneDetailAdapter adapter;
	
	@ResId(R.id.lesson_cover)
	ImageView coverView;
	@ResId(R.id.lesson_complete)
	ImageView completeView;
	@ResId(R.id.lesson_score)
	TextView scoreView;
	@ResId(R.id.lesson_name)
	TextView nameView;
	@ResId(R.id.lesson_duration)
	TextView durationView;
	
	LessonModel lesson;
	
	LessonViewHolder(SceneDetailAdapter adapter) {
		this.adapter = adapter;
	}
	
	void setupView(View view) {
		Injector.inject(this, view);
		ViewScaleUtils.scaleLayoutSize(coverView);
		view.setOnClickListener(new LessonClickListener(this));
	}
	
	void bindLesson(LessonModel lesson) {
		this.lesson = lesson;
		
		ImageProxy.displayCover(coverView, lesson.coverPath);
		nameView.setText(lesson.title);
		durationView.setText(lesson.getDurationStr());
		
		// Only a finished lesson (finishStatus 1) shows its formatted score. Every other status
		// hides the score, so a recycled row never keeps the score of the lesson it showed before.
		if (lesson.finishStatus == 1) {
			completeView.setVisibility(View.GONE);
			scoreView.setVisibility(View.VISIBLE);
			scoreView.setText(CaptionScoreUtils.formatScore(lesson.score));
		} else {
    		completeView.setVisibility(View.GONE);
    		scoreView.setVisibility(View.GONE);
		}
	}
}
