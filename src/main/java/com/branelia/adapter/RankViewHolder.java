/*
 * Holds one leaderboard row's widgets and fills them from a RankModel according to the adapter's
 * RankMode. initViews injects the @ResId fields and gives the icon one RankClickListener for the
 * holder's lifetime. bind then stores the current rank so that listener can read it. Places 1 to 3
 * show a badge image instead of a number, and each mode shows either three medal counts or one
 * score line.
 */
package com.branelia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.branelia.UserSession;
import com.branelia.fragment.RankMode;
import com.branelia.glorymobi.R;
import com.branelia.network.model.RankModel;
import com.branelia.network.model.UserModel;
import com.branelia.util.CaptionScoreUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class RankViewHolder {
    final RankAdapter adapter;
    /**
     * Model of the current row, replaced on every bind; null until the first bind.
     */
    RankModel rank;

    RankViewHolder(RankAdapter adapter) {
        this.adapter = adapter;
    }

    @ResId(R.id.rank_index)
    TextView index;

    @ResId(R.id.rank_icon)
    ImageView icon;

    @ResId(R.id.rank_star)
    RatingBar star;

    @ResId(R.id.rank_name)
    TextView name;

    @ResId(R.id.rank_score)
    TextView score;

    @ResId(R.id.rank_gold_medal)
    TextView goldMedal;

    @ResId(R.id.rank_silver_medal)
    TextView silverMedal;

    @ResId(R.id.rank_bronze_medal)
    TextView bronzeMedal;

    void initViews(View view) {
        Injector.inject(this, view);
        // One listener per holder is enough, because it reads the rank field when clicked instead
        // of capturing a model.
        icon.setOnClickListener(new RankClickListener(this));
    }

    void bind(RankModel rank) {
        this.rank = rank;

        // Places 1 to 3 get their own badge drawable with empty text; any other value, including 0
        // or a negative, shows the number on the plain background.
        if (rank.rankId == 1) {
            index.setText("");
            index.setBackgroundResource(R.drawable.icon_rank_1);
        } else if (rank.rankId == 2) {
            index.setText("");
            index.setBackgroundResource(R.drawable.icon_rank_2);
        } else if (rank.rankId == 3) {
            index.setText("");
            index.setBackgroundResource(R.drawable.icon_rank_3);
        } else {
            index.setText(String.valueOf(rank.rankId));
            index.setBackgroundResource(R.drawable.icon_rank_bg);
        }

        UserModel user = UserSession.getInstance().getUser();
        // The user's own row shows the session photo instead of the image stored with the rank.
        ImageProxy.displayAvatar(icon, rank.userId == user.userId ? user.photo : rank.userImg);
        star.setRating(rank.starNum);
        name.setText(rank.userName);

        // Each branch sets all four visibilities, so a recycled row never keeps the medal or score
        // widgets of another state.
        if (adapter.mode == RankMode.MODE_DEDAL) {
            goldMedal.setVisibility(View.VISIBLE);
            silverMedal.setVisibility(View.VISIBLE);
            bronzeMedal.setVisibility(View.VISIBLE);
            score.setVisibility(View.GONE);

            goldMedal.setText(String.valueOf(rank.goldMedal));
            silverMedal.setText(String.valueOf(rank.silverMedal));
            bronzeMedal.setText(String.valueOf(rank.bronzeMedal));

        } else if (adapter.mode == RankMode.MODE_WORK) {
            goldMedal.setVisibility(View.GONE);
            silverMedal.setVisibility(View.GONE);
            bronzeMedal.setVisibility(View.GONE);
            score.setVisibility(View.VISIBLE);

            // finishCount is placed between fixed label strings.
            score.setText("完成" + String.valueOf(rank.finishCount) + "个课件");

        } else if (adapter.mode == RankMode.MODE_DAY) {
            goldMedal.setVisibility(View.GONE);
            silverMedal.setVisibility(View.GONE);
            bronzeMedal.setVisibility(View.GONE);
            score.setVisibility(View.VISIBLE);

            // loginCount is placed between fixed label strings.
            score.setText("连续学习" + String.valueOf(rank.loginCount) + "天");

        } else if (adapter.mode == RankMode.MODE_SCORE) {
            goldMedal.setVisibility(View.GONE);
            silverMedal.setVisibility(View.GONE);
            bronzeMedal.setVisibility(View.GONE);
            score.setVisibility(View.VISIBLE);

            // wonderScore is formatted by CaptionScoreUtils without clamping and followed by a
            // fixed unit suffix.
            score.setText(CaptionScoreUtils.formatScoreUnclamped(rank.wonderScore) + "分");
        }

    }
}
