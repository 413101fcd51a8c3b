/*
 * Shows the end screen of a lesson step. With no unfinished lines it shows a per-mode completion
 * image, plays a sound and closes itself after 2.5 seconds. Otherwise it shows how many lines were
 * skipped, with buttons to go again or to end. The background is scaled to the screen width, and
 * the text and buttons are placed using the same factor so they line up with the image.
 */
package com.branelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelia.AppEnvironment;
import com.branelia.BraneliaApp;
import com.branelia.glorymobi.R;
import com.branelia.manager.SoundEffectManager;
import com.branelia.util.ActivityLauncher;
import com.branelia.util.TransitionType;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.ImageUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class LessonStepFinishActivity extends BaseFragmentActivity {
	
	/**
	 * "state" is a LessonMode ordinal and "num" the count of unfinished lines. A missing extra
	 * reads as 0, which gives the completion screen.
	 */
	public static void start(Activity activity, int state, int unfinishedNum) {
		Intent intent = new Intent(activity, LessonStepFinishActivity.class);
		intent.putExtra("state", state);
		intent.putExtra("num", unfinishedNum);
		ActivityLauncher.launch(activity, intent, TransitionType.HORIZONTAL);
	}
	
	@ResId(R.id.step_end_bg)
    private ImageView backgroundImage;
    @ResId(R.id.step_finish_info)
    private TextView infoText;
    @ResId(R.id.step_finish_info_img)
    private ImageView infoImage;
    @ResId(R.id.step_finish_btn_again)
    private ImageView againButton;
    @ResId(R.id.step_finish_btn_end)
    private ImageView endButton;
    
    int playState;
    private int unfinishedCount;
    
    /**
     * Needs the injected views and both extras, so onCreate calls it last.
     */
    private void updateLayout() {
    	infoText.setText(getInfoText());
    	
		int bgResId;
		// LOOK and SPEAK have their own completion images. Every other mode gets the third one.
		if (unfinishedCount == 0) {
			bgResId = R.drawable.step_end_complete_bg;
			infoImage.setVisibility(View.VISIBLE);
			if (playState == LessonMode.LOOK.ordinal()) {
				infoImage.setImageResource(R.drawable.step_end_complete_1);
			} else if (playState == LessonMode.SPEAK.ordinal()) {
				infoImage.setImageResource(R.drawable.step_end_complete_2);
			} else {
				infoImage.setImageResource(R.drawable.step_end_complete_3);
			}
		} else {
			bgResId = R.drawable.step_end_uncomplete_bg;
			infoText.setVisibility(View.VISIBLE);
			againButton.setVisibility(View.VISIBLE);
			endButton.setVisibility(View.VISIBLE);
			
			infoText.setText(getInfoText());
			againButton.setOnClickListener(new StepFinishContinueClickListener(this));
			endButton.setOnClickListener(new StepFinishCloseClickListener(this));
		}
		
		Bitmap bgBitmap = ImageUtils.loadImage(this.getResources(), bgResId);
		backgroundImage.setBackgroundDrawable(null);
		backgroundImage.setImageBitmap(bgBitmap);
		backgroundImage.setScaleType(ImageView.ScaleType.MATRIX);
		Matrix matrix = new Matrix();
		// The scale maps bitmap pixels to screen width. With a 1080 px screen and a 720 px bitmap
		// it is 1.5, so on a density-2 screen the 175 dip text margin becomes 350 × 1.5 = 525 px.
		float scale = ((float)AppEnvironment.screenWidth) / bgBitmap.getWidth() ;
		matrix.setScale(scale, scale);
		backgroundImage.setImageMatrix(matrix);
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) infoText.getLayoutParams();
		if (lp != null ) {
			lp.setMargins(0, (int)(DisplayUtil.dip2px(this, 175)*scale), 0, 0);
		}
		lp = (RelativeLayout.LayoutParams) againButton.getLayoutParams();
		if (lp != null ) {
			lp.setMargins(0, (int)(DisplayUtil.dip2px(this, 310)*scale), 0, 0);
			lp.height = (int)(DisplayUtil.dip2px(this, 63)*scale);
		}
		lp = (RelativeLayout.LayoutParams) endButton.getLayoutParams();
		if (lp != null ) {
			lp.height = (int)(DisplayUtil.dip2px(this, 63)*scale);
		}
		lp = (RelativeLayout.LayoutParams) infoImage.getLayoutParams();
		if (lp != null) {
			// Scales whatever top margin the layout gave the image by the same factor.
			lp.setMargins(0, (int)(lp.topMargin*scale), 0, 0);
		}
		
		// Only the completion screen closes itself, 2500 ms after the sound starts.
		if (unfinishedCount == 0) {
			SoundEffectManager.getInstance().playSound(SoundEffectManager.SOUNT_ID_STEP_FINISH);
			BraneliaApp.getHandler().postDelayed(new StepFinishCloseRunnable(this), 2500);
		}
    }
	
	private String getInfoText() {
		// A positive count reports the number of lines not studied, for example 3. Otherwise the
		// message names the finished step, and modes other than LOOK and SPEAK share the last
		// text.
		if (unfinishedCount > 0) {
			return "您有" + unfinishedCount + "句没有学习";
		} else {
			if (playState == LessonMode.LOOK.ordinal()) {
				return "恭喜您\n完成看视频";
			} else if (playState == LessonMode.SPEAK.ordinal()) {
				return "恭喜您\n完成练口语";
			} else {
				return "恭喜您\n完成学视频";
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson_step_finish);
		
		// Both extras are read before injection and layout, because updateLayout depends on them.
		playState = this.getIntent().getIntExtra("state", 0);
		unfinishedCount = this.getIntent().getIntExtra("num", 0);
		Injector.inject(this);
		updateLayout();
	}
}
