/*
 * Fills one finish-record row with a completion flag, an avatar and a name. A complete record then
 * shows its score and time, and any other record shows a finished/total count.
 */
package com.branelia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.SceneFinishInfoModel;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.text.DecimalFormat;

class SceneCheckViewHolder {
    final SceneCheckAdapter adapter;

    SceneCheckViewHolder(SceneCheckAdapter adapter) {
        this.adapter = adapter;
    }

    @ResId(R.id.check_scene_item_icon)
    ImageView icon;
    @ResId(R.id.check_scene_item_flag)
    ImageView flag;
    @ResId(R.id.check_scene_item_name)
    TextView name;
    @ResId(R.id.check_scene_item_score)
    TextView score;
    @ResId(R.id.check_scene_item_time)
    TextView time;

    /**
     * Record of the current row, replaced on every bind; null until the first bind.
     */
    SceneFinishInfoModel info;

    void initViews(View view) {
        Injector.inject(this, view);
        view.setOnClickListener(new SceneCheckClickListener(this));
    }

    void bind(SceneFinishInfoModel finishInfo) {
        this.info = finishInfo;

        flag.setImageResource(finishInfo.isComplete() ?
                R.drawable.check_lesson_complete : R.drawable.check_lesson_uncomplete);

        ImageProxy.displayAvatar(icon, finishInfo.userAvatar);
        name.setText(finishInfo.userName);

        if (finishInfo.isComplete()) {
            // The pattern ".0" keeps one fraction digit and no forced integer digit, e.g. 85.25
            // becomes "85.2" and 0.5 becomes ".5".
            String str = new DecimalFormat(".0").format(finishInfo.score);
            score.setText(str + "分");
            time.setText(finishInfo.getTime());

        } else {
            score.setText(finishInfo.finishNum + "/" + finishInfo.totalNum);
            // Cleared so a recycled row does not keep the time of a completed record.
            time.setText("");
        }
    }
}
