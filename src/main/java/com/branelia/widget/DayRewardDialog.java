/*
 * Shows a full-screen daily reward dialog whose grid is filled from a rewards list kept here and
 * read directly by DayRewardAdapter. The constructor inflates the layout, injects the annotated
 * views, and then wires the adapter and the dismiss button. setRewards replaces the list contents,
 * refreshes the grid and shows the day and score of the latest finished reward.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.DayRewardModel;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class DayRewardDialog extends Dialog {

    @ResId(R.id.reward_list)
    private GridView rewardList;
    @ResId(R.id.reward_btn)
    private ImageView rewardButton;
    @ResId(R.id.reward_day_num)
    private TextView rewardDayNum;
    @ResId(R.id.reward_score_num)
    private TextView rewardScoreNum;

    /**
     * Shared with the adapter, which reads its size and entries directly. setRewards changes it in
     * place, so the adapter always reads the current contents.
     */
    ArrayList<DayRewardModel> rewards = new ArrayList<DayRewardModel>();

    private DayRewardAdapter adapter;

    private BaseFragmentActivity activity;

    public DayRewardDialog(BaseFragmentActivity activity) {
        super(activity, R.style.Transparent_Full_Dialog);
        this.activity = activity;
        initView();
    }

    private void setupListeners() {
        adapter = new DayRewardAdapter(this);
        rewardList.setAdapter(adapter);
        rewardButton.setOnClickListener(new DayRewardDismissListener(this));
    }

    //初始化Dialog内容
    protected void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_day_reward, null);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Injection must run before setupListeners, because that method dereferences the injected
        // grid and button.
        Injector.inject(this, contentView);
        setupListeners();

    }

    public void setRewards(ArrayList<DayRewardModel> rewards) {
        this.rewards.clear();
        if (rewards != null) this.rewards.addAll(rewards);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Walks backwards so the finished reward with the highest index wins. For example, with
        // days 1 to 3 finished and days 4 to 7 not, day 3's values are shown. If no reward is
        // finished, both labels keep their previous text.
        for (int i=this.rewards.size() - 1; i>=0; i--) {
            DayRewardModel reward = this.rewards.get(i);
            if (reward.finished) {
                rewardDayNum.setText(""+reward.dayIndex);
                rewardScoreNum.setText(""+reward.score);
                break;
            }
        }
    }
}
