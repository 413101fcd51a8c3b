/*
 * Holds the views of one assigned-homework row and fills them from a SceneModel. initView runs
 * once per row view: it injects the @ResId fields from that view, scales two text sizes and
 * attaches the cancel and row click listeners, both given this holder. bindScene runs on each
 * display and stores the model in scene, so those listeners act on the scene bound last. It then
 * sets the cover, texts, completion counts, removed state and assignment time.
 */
package com.branelia.adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.SceneModel;
import com.branelia.util.ViewScaleUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class CheckHomeworkHolder {

    @ResId(R.id.item_check_homework_cover)
    ImageView cover;
    @ResId(R.id.item_check_homework_name)
    TextView name;

    @ResId(R.id.item_check_homework_complete_layout)
    View completeLayout;
    @ResId(R.id.item_check_homework_uncomplete_layout)
    View uncompleteLayout;

    @ResId(R.id.item_check_homework_complete_num)
    TextView completeNum;
    @ResId(R.id.item_check_homework_uncomplete_num)
    TextView uncompleteNum;
    @ResId(R.id.item_check_homework_removed)
    TextView removedText;
    @ResId(R.id.item_check_homework_cancel_btn)
    ImageView cancelButton;

    @ResId(R.id.item_check_homework_des)
    TextView desc;
    @ResId(R.id.item_check_homework_time)
    TextView time;
    final SceneAdapter host;
    SceneModel scene;

    CheckHomeworkHolder(SceneAdapter a) {
        host = a;
    }

    void initView(View v) {
        // Must come first, since every @ResId field below is read only after injection.
        Injector.inject(this, v);

        ViewScaleUtils.scaleTextSize(name);
        ViewScaleUtils.scaleTextSize(desc);

        cancelButton.setOnClickListener(new ActionClickListener(this));
        v.setOnClickListener(new CheckSceneClickListener(this));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void bindScene(SceneModel m) {
        scene = m;

        ImageProxy.displayCover(cover, m.coverPath);
        name.setText(m.sceneTitle);
        desc.setText(m.sceneDescription);

        // When all students finished, only the complete layout shows; otherwise the counts are
        // filled, e.g. 30 students with 25 finished gives 25 in the finished count and 5 in the
        // unfinished count.
        if (m.studentTotal == m.finishNum) {
            completeLayout.setVisibility(View.VISIBLE);
            uncompleteLayout.setVisibility(View.GONE);
        } else {
            completeLayout.setVisibility(View.GONE);
            uncompleteLayout.setVisibility(View.VISIBLE);

            completeNum.setText("完成*人".replace("*", String.valueOf(m.finishNum)));
            uncompleteNum.setText("未完成*人".replace("*", String.valueOf(m.studentTotal - m.finishNum)));
        }

        // A deleted homework shows the removed label in place of the cancel button, so no cancel
        // button is offered for it.
        if (m.isHomeworkDelete == 1) {
            removedText.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
        } else {
            removedText.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
        }

        time.setText("布置时间："+m.getHomeworkCreatTime());
    }

}
