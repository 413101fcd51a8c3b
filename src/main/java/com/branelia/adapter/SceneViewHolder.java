/*
 * Holds the views of one scene row and fills them from a SceneModel. bindViews runs once per
 * inflated row and attaches listeners that read the scene field at click time. bind runs on each
 * reuse, sets that field and switches the download button between its download and clear-cache
 * roles. canOperate gates most actions on the scene's status.
 */
package com.branelia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.branelia.AppEnvironment;
import com.branelia.glorymobi.R;
import com.branelia.network.model.SceneModel;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.ToastUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class SceneViewHolder {

    @ResId(R.id.scene_type)
    ImageView typeIcon;
    @ResId(R.id.scene_name)
    TextView nameView;
    @ResId(R.id.scene_rate)
    RatingBar ratingBar;
    @ResId(R.id.scene_cover)
    ImageView coverImage;
    @ResId(R.id.scene_finish_layout)
    View finishLayout;
    @ResId(R.id.scene_medal)
    ImageView medalIcon;
    @ResId(R.id.scene_stu_completed)
    ImageView completedIcon;
    @ResId(R.id.scene_completeness)
    TextView completenessView;
    @ResId(R.id.scene_cached)
    ImageView cachedIcon;
    @ResId(R.id.btn_share)
    ImageView shareButton;
    @ResId(R.id.btn_move)
    ImageView moveButton;
    @ResId(R.id.btn_download)
    ImageView downloadButton;

    SceneModel scene;

	final SceneListAdapter2 listController;

	SceneViewHolder(SceneListAdapter2 listController) {
        this.listController = listController;
    }
	
	/**
	 * Returns false and shows a toast when sceneStatus is 1; any other status, including 0, lets
	 * the action go ahead.
	 */
	final boolean canOperate()
    {
        boolean flag = true;
        if(scene.sceneStatus == 1)
        {
            ToastUtils.showToast(listController.activity, "\u8BE5\u8BFE\u4EF6\u7EC4\u5DF2\u4E0B\u67B6");
            flag = false;
        }
        return flag;
    }

    void bindViews(View view)
    {
        Injector.inject(this, view);
        // The completeness text, finish layout and medal start hidden and bind never shows them,
        // so they stay hidden for the life of the row.
        completenessView.setVisibility(View.GONE);
        finishLayout.setVisibility(View.GONE);
        medalIcon.setVisibility(View.GONE);

        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        if(params != null)
        {
            params.width = AppEnvironment.screenWidth;
            // Keeps a 690:300 cover ratio at full screen width using integer maths: width 1080
            // gives 300 * 1080 / 690 = 469. Multiplying before dividing avoids losing the fraction
            // early.
            params.height = 300 * params.width / 690;
        }
        //分享
        shareButton.setOnClickListener(new SceneShareClickListener(this));
        //移动
        moveButton.setOnClickListener(new SceneRemoveClickListener(this));

        view.setOnClickListener(new SceneInfoClickListener(this));
    }

    void bind(SceneModel model)
    {
        scene = model;
        // Categories 1 and 2 have their own icons; any other value falls back to the third icon.
        if(model.sceneCategory == 1)
            typeIcon.setImageResource(R.drawable.scene_type_task);
        else if(model.sceneCategory == 2)
            typeIcon.setImageResource(R.drawable.scene_type_recommend);
        else
            typeIcon.setImageResource(R.drawable.scene_type_select);
        //是 学生的完成度 0/10
        completedIcon.setVisibility(View.GONE);
        // The icon shows when the finished count equals the total, which also holds when both are
        // 0.
        if(model.sceneTotal == model.finishNum)
        {
            completedIcon.setVisibility(View.VISIBLE);
        }
        // The button and its listener are reset on every bind, because a recycled row may last
        // have shown a scene in the other state.
        if(model.downloaded)
        {
            cachedIcon.setVisibility(View.VISIBLE);
            downloadButton.setImageResource(R.drawable.scene_btn_clear_cache_selector);
            downloadButton.setOnClickListener(new SceneClearCacheClickListener(this));
        } else
        {
            cachedIcon.setVisibility(View.GONE);
            downloadButton.setImageResource(R.drawable.scene_btn_download_selector);
            downloadButton.setOnClickListener(new SceneDownloadClickListener(this));
        }
        //首先是名称
        nameView.setText(model.sceneTitle);
        ImageProxy.displayCover(coverImage, model.coverPath);
        //其次是 完成度， 学生的完成度
        completenessView.setText((new StringBuilder("\u5B8C\u6210\u5EA6\uFF1A")).append(model.finishNum).append("/").append(model.sceneTotal).toString());
        //然后是评级
        ratingBar.setRating(model.sceneLevel);
    }
}
