/*
 * Holds one scene row of a study record list, with the scene's lessons nested as child rows.
 * initView injects views, fixes for this holder's life whether the lessons block is shown, and
 * makes the scene header toggle the scene's opened flag. bindScene fills cover, progress, title,
 * medal and arrow. When expanded, it then reuses or adds one lesson child per shown lesson and
 * binds it through a StudyRecordViewHolder kept in the child's tag.
 */
package com.branelia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.UserSession;
import com.branelia.glorymobi.R;
import com.branelia.network.model.StudyRecordModel;
import com.branelia.network.model.StudySceneRecordModel;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class SceneRecordHolder {

    StudySceneRecordModel scene;
    /**
     * A value of 1 shows the lesson list; it is set once in initView and changed neither by
     * bindScene nor by the toggle.
     */
    int expandState;

    @ResId(R.id.scene_record_scene_layout)
    View layout;
    @ResId(R.id.scene_record_cover)
    ImageView cover;
    @ResId(R.id.scene_record_finish_flag_img)
    ImageView finishFlag;
    @ResId(R.id.scene_record_progress)
    TextView progress;
    @ResId(R.id.scene_record_title)
    TextView title;
    @ResId(R.id.scene_record_des)
    TextView desc;
    @ResId(R.id.scene_record_medal)
    ImageView medal;
    @ResId(R.id.scene_record_arrow)
    ImageView arrow;
    @ResId(R.id.scene_record_lessons)
    LinearLayout lessons;
    final StudyRecordAdapter host;

    SceneRecordHolder(StudyRecordAdapter a) {
        host = a;
    }

    void initView(View v, int expand) {
        Injector.inject(this, v);

        expandState = expand;

        layout.setOnClickListener(new SceneRecordToggleListener(this));
    }

    void bindScene(StudySceneRecordModel m) {
        scene = m;

        ImageProxy.displayCover(cover, m.coverPath);
        finishFlag.setVisibility(m.finishStatus == 1 ? View.VISIBLE : View.GONE);
        // Progress reads finished over total, e.g. 3/8.
        progress.setText(m.finishNum + "/" + m.sceneTotal);
        title.setText(m.sceneTitle);
        desc.setText(m.sceneDescription);

        // Medal codes 1 to 3 pick gold, silver and bronze; any other value clears the image, so a
        // reused row shows no medal from an earlier scene.
        if (m.sceneMedal == 1) {
            medal.setImageResource(R.drawable.rank_gold_medal);
        } else if (m.sceneMedal == 2) {
            medal.setImageResource(R.drawable.rank_silver_medal);
        } else if (m.sceneMedal == 3) {
            medal.setImageResource(R.drawable.rank_bronze_medal);
        } else {
            medal.setImageBitmap(null);
        }

        // The arrow follows the scene's opened flag, which SceneRecordToggleListener flips.
        arrow.setImageResource(m.opened ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);

        lessons.setVisibility(expandState == 1 ? View.VISIBLE : View.GONE);

        if (expandState == 1 ) {
            int size = m.lessonList.size();
            int childCount = lessons.getChildCount();
            // All existing lesson children are hidden first, so children left from a longer or
            // different scene stay hidden unless rebound below.
            for ( int i = 0; i < childCount; ++i) {
                lessons.getChildAt(i).setVisibility(View.GONE);
            }

            for (int i = 0; i < size; ++i) {
                StudyRecordModel lesson = m.lessonList.get(i);

                // Unfinished lessons are only shown to the owner of the records
                if ( lesson.finishStatus == 1 ||
                        host.ownerId == UserSession.getInstance().getUserId()) {
                    View view;
                    StudyRecordViewHolder holder;

                    // Children are matched to lessons by index; a child is inflated, given a
                    // holder in its tag and appended only when none exists at that position.
                    if (i >= lessons.getChildCount()) {
                        view = host.inflater.inflate(R.layout.item_study_lesson_record, null);
                        lessons.addView(view);
                        holder = new StudyRecordViewHolder(host);
                        holder.initViews(view);
                        view.setTag(holder);
                    } else {
                        view = lessons.getChildAt(i);
                        holder = (StudyRecordViewHolder)view.getTag();
                    }

                    if (view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                    }

                    holder.bind(lesson);
                }
            }
        }
    }

}
