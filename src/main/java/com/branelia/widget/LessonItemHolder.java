/*
 * Holds one lesson row's views and the lesson currently shown in it. bindView runs once per
 * inflated row: it injects the views, scales both text sizes and installs a click listener. bind
 * runs on every display and swaps in a lesson, filling cover, title and duration. The listener
 * reads lesson at click time, so a recycled row opens whichever lesson was bound last.
 */
package com.branelia.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.LessonModel;
import com.branelia.util.ViewScaleUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class LessonItemHolder {

    final SceneInfoDialog host;

    @ResId(R.id.scene_info_lesson_cover)
    ImageView coverView;

    @ResId(R.id.scene_info_lesson_name)
    TextView nameView;

    @ResId(R.id.scene_info_lesson_duration)
    TextView durationView;

    /**
     * Null until the first bind; the click listener checks for that.
     */
    LessonModel lesson;

    LessonItemHolder(SceneInfoDialog host) {
        this.host = host;
        this.lesson = null;
    }

    void bindView(View view) {
        Injector.inject(this, view);
        ViewScaleUtils.scaleTextSize(nameView);
        ViewScaleUtils.scaleTextSize(durationView);
        view.setOnClickListener(new LessonItemClickListener(this));
    }

    void bind(LessonModel lesson){
        this.lesson = lesson;

        ImageProxy.displayCover(coverView, lesson.coverPath);
        nameView.setText(lesson.title);
        durationView.setText(lesson.getDurationStr());
    }
}
