/*
 * Caches the three views of one reward grid cell and fills them from a reward model. initViews
 * finds the views by annotation injection and is called once per inflated cell; bind is called on
 * every reuse.
 */
package com.branelia.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.DayRewardModel;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class DayRewardItemHolder {
    DayRewardModel model;

    @ResId(R.id.reward_item_day_index)
    TextView dayIndexText;

    @ResId(R.id.reward_item_score)
    TextView scoreText;

    @ResId(R.id.reward_item_feet)
    ImageView feetImage;

    final DayRewardDialog dialog;

    void initViews(View view) {
        Injector.inject(this, view);
    }

    void bind(DayRewardModel model) {
        this.model = model;

        this.dayIndexText.setText("第"+model.dayIndex+"天");
        this.scoreText.setText("+"+model.score+"分");
        // The footprint icon shows only for finished days; otherwise it is GONE and takes no
        // space.
        this.feetImage.setVisibility(model.finished ? View.VISIBLE : View.GONE);
    }

    DayRewardItemHolder(DayRewardDialog dialog)
    {
        super();
        this.dialog = dialog;
        model = null;
    }
}
