/*
 * Renders one caption line for the speak and PK study modes, with listen, compare and replay
 * buttons whose state follows the line's focus and whether a recording exists. bindData fills the
 * index, Chinese text, rating and flags from a CaptionModel, and builds the clickable English
 * caption once into an empty enLayout. onSelectedChange(true) locks the buttons and
 * onSelectedChange(false) unlocks them. playLine and the compare click use that pair to lock the
 * buttons around playback, and onClick routes each button to the parent fragment's listeners or to
 * a delayed CompareRunnable.
 */
package com.branelia.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.branelia.AppConfig;
import com.branelia.AppEnvironment;
import com.branelia.BraneliaApp;
import com.branelia.activity.LessonMode;
import com.branelia.activity.LessonPlayActivity;
import com.branelia.glorymobi.R;
import com.branelia.manager.GyMediaPlayManager;
import com.branelia.manager.GyMediaPlayManager.GyMediaListener;
import com.branelia.network.model.CaptionModel;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.utils.DisplayUtil;

/**
 * <br/>
 * 功能描述: 比视图
 */
public class CompareCaptionView extends CaptionLine implements View.OnClickListener{

    public CompareCaptionView(Context context) {
        super(context);
    }

    /**
     * Kept so that bindData can recolour the words later without rebuilding them; it stays null
     * until addCaptionView runs.
     */
    private MultiColorTextView captionView;

    /**
     * Sizes the caption to enLayout's inner width, for example a 600 px layout with 20 px padding
     * on each side gives 560 px, and replaces whatever enLayout held.
     */
    private void addCaptionView(final CaptionModel data) {
        int textSize = DisplayUtil.sp2px(getContext(), 18);
        int textColor = getResources().getColor(R.color.c_50);
        int width = enLayout.getWidth() - enLayout.getPaddingLeft() - enLayout.getPaddingRight();
        int margin = DisplayUtil.dip2px(getContext(), 7);
        int padding = DisplayUtil.dip2px(getContext(), 4);
        captionView = new MultiColorTextView(getContext());
        captionView.setCaptionSize(textSize);
        captionView.setCaptionColor(textColor);
        captionView.setCaption(data, width, margin, padding);
        captionView.setCaptionTextClicker(new CaptionTextClickListener() {
            @Override
            public void onTextClick(String word) {
            	// Word taps reach the listener only while this line is focused, so taps on
            	// unfocused lines do nothing.
            	if(getData() != null && getData().isFocused){
            		if(getOnWordClickListener() != null){
            			getOnWordClickListener().onTextReceived(word);
            		}
            	}
            }
        });
        enLayout.removeAllViews();
        enLayout.addView(captionView);
    }

    /**
     * Locks listen, compare, replay, the video controls and the parent's bottom button while the
     * line voice plays. onFinish restores them through onSelectedChange(false), which checks again for
     * the recording file.
     */
    private void playLine() {
        final LessonPlayActivity context = getParentFragment().getPlayActivity();
        context.getVideoView().setControlsEnabled(false);
        getParentFragment().updateCaptionToggle(false);
        btnListen.setEnabled(false);
        btnListen.setImageResource(R.drawable.play_btn_others_normal);
        btnCompare.setEnabled(false);
		btnCompare.setImageResource(R.drawable.play_btn_compare_normal);
        btnReplay.setEnabled(false);
		btnReplay.setImageResource(R.drawable.play_btn_replay_normal);
        GyMediaPlayManager.getInstance().playMedia(context, getData().voiceUrl, new GyMediaListener() {
            @Override
            public void onFinish(boolean isStop) {
                context.getVideoView().setControlsEnabled(true);
                getParentFragment().updateCaptionToggle(true);
                onSelectedChange(false);
            }
        });
    }

    /**
     * Recomputes the line's widgets from the model on each bind; the buttons and the rating appear
     * only on the focused line.
     */
    @Override
    protected void bindData(CaptionModel data) {
        chView.setVisibility(data.isFocused ? View.VISIBLE : View.GONE);
        indexView.setText(data.index + "/" + data.total);// 显示字幕顺序
        // With compareEnabled off, the Chinese text is blanked rather than hidden, and its
        // visibility still follows focus.
        chView.setText(compareEnabled ? data.chineseContent : "");
        // 更新按钮
        btnListen.setVisibility(getStudyState() == LessonMode.PK && data.isFocused ? View.VISIBLE : View.GONE);
        btnCompare.setVisibility(data.isSpeakLine() &&  data.isFocused ? View.VISIBLE : View.GONE);
        btnReplay.setVisibility(data.isSpeakLine() && data.isFocused ? View.VISIBLE : View.GONE);
        // speakState 1 marks a line already spoken: the complete flag shows on every such line,
        // but the rating widgets show only when it is focused.
        if(data.speakState == 1){
    		completeFlag.setVisibility(View.VISIBLE);
    		ratingBar.setVisibility(data.isFocused ? View.VISIBLE : View.GONE);
    		ratingDesView.setVisibility(data.isFocused ? View.VISIBLE : View.GONE);
    		ratingBar.setValue(data.fingleNum);
    		// fingleNum picks the rating label, for example 2 shows the great icon; values outside
    		// 0 to 3 keep the previous image.
    		if(data.fingleNum == 0){
    			ratingDesView.setImageResource(R.drawable.play_icon_again);
    		}else if(data.fingleNum == 1){
    			ratingDesView.setImageResource(R.drawable.play_icon_good);
    		}else if(data.fingleNum == 2){
    			ratingDesView.setImageResource(R.drawable.play_icon_great);
    		}else if(data.fingleNum == 3){
    			ratingDesView.setImageResource(R.drawable.play_icon_excellent);
    		}
    	}
        if(getStudyState() == LessonMode.SPEAK){
        	if(data.isSpeakLine()){
        		flagView.setVisibility((AppConfig.speakFlagEnabled && data.isSpeakLine()) ? View.VISIBLE : View.GONE);
        	}
        }
        // In PK mode the result and the flag are hidden on every line, whatever was set above.
        if(getStudyState() == LessonMode.PK){
        	pkResultView.setVisibility(View.GONE);
        	flagView.setVisibility(View.GONE);
        }
        // 刷新英文字幕
        if (enLayout.getChildCount() == 0) {
            addCaptionView(data);
        }
        // Focused lines colour each word by its score from wordScores; unfocused lines return to
        // the plain colour.
        if (captionView != null) {
            if (data.isFocused) {
                captionView.setMultiColor(data.wordScores);
            } else {
                captionView.resetColors();
            }
        }
        // setOnClickListener also makes enLayout clickable again, so refocusing a line restores
        // the taps that setClickable(false) turned off.
        if (!data.isFocused) {
            enLayout.setClickable(false);
        } else {
            enLayout.setOnClickListener(clickListener);
        }
        // Runs last so that, in SPEAK mode, non-speak lines lose compare, replay and rating even
        // if they were shown above.
        if(getStudyState() == LessonMode.SPEAK && !data.isSpeakLine()){
        	btnCompare.setVisibility(View.GONE);
        	btnReplay.setVisibility(View.GONE);
        	ratingBar.setVisibility(View.GONE);
        }
    }

    /**
     * With true, every button is locked and its click listener dropped. With false, they are
     * re-enabled, and compare is enabled only when this line's recording file exists.
     */
    @Override
    public void onSelectedChange(boolean focused) {
    	if (focused) {
			if(getStudyState() == LessonMode.PK){
				btnListen.setImageResource(R.drawable.play_btn_others_normal);
				btnListen.setEnabled(false);
				btnListen.setOnClickListener(null);
			}
	        btnCompare.setImageResource(R.drawable.play_btn_compare_normal);
	        btnCompare.setEnabled(false);
			btnCompare.setOnClickListener(null);
	        btnReplay.setImageResource(R.drawable.play_btn_replay_normal);
	        btnReplay.setEnabled(false);
			btnReplay.setOnClickListener(null);
		} else {
			LessonPlayActivity context = getParentFragment().getPlayActivity();
			// 录音文件存在时才可对比
			boolean isDownload = FileUtils.fileExists(AppEnvironment.getVoiceFile(
					context.lessonSceneId, context.sceneCategory,
					context.lesson.lessonId, data.index));
			if(getStudyState() == LessonMode.PK){
				btnListen.setImageResource(R.drawable.play_btn_others_selected);
				btnListen.setEnabled(true);
				btnListen.setOnClickListener(this);
			}
			btnCompare.setImageResource(isDownload ? R.drawable.play_btn_compare_selected : R.drawable.play_btn_compare_normal);
			btnCompare.setEnabled(isDownload);
			btnCompare.setOnClickListener(this);
			btnReplay.setImageResource(R.drawable.play_btn_replay_selected);
			btnReplay.setEnabled(true);
			btnReplay.setOnClickListener(this);
		}
    }

    /**
     * Listen plays only when a listen listener is registered, though playLine calls no listener.
     * Compare runs only while replay is enabled, which holds after onSelectedChange(false); it
     * then locks the buttons through onSelectedChange(true) and posts CompareRunnable on the app
     * handler 100 ms later. Replay passes this line's model to the replay listener.
     */
    @Override
    public void onClick(View view) {
        if (view == btnListen && getOnListenClickListener() != null) {
            playLine();
        } else if(view == btnCompare &&  getOnCompareClickListener() != null){
        	if(btnReplay.isEnabled()){
				onSelectedChange(true);
				BraneliaApp.getHandler().postDelayed(new CompareRunnable(this), 100);
			}
        } else if(view == btnReplay &&  getOnReplayLineClickListener() != null){
			getOnReplayLineClickListener().onCaptionPlayed(getData());
		}
    }
    
    /**
     * PK mode moves the button row to a 25 dp right margin and hides the flag; in every mode,
     * compare and replay start with their normal icons.
     */
    @Override
    public void setStudyState(LessonMode mode) {
    	super.setStudyState(mode);
    	if(mode == LessonMode.SPEAK){
			flagView.setImageResource(R.drawable.icon_speak_flag);
    	}else if(mode == LessonMode.PK){
    		btnListen.setImageResource(R.drawable.play_btn_others_normal);
    		flagView.setVisibility(View.GONE);
    		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnsLayout.getLayoutParams();
    		if(params != null){
    			params.rightMargin = DisplayUtil.dip2px(getContext(), 25);
    			btnsLayout.setLayoutParams(params);
    		}
    	}
    	btnCompare.setImageResource(R.drawable.play_btn_compare_normal);
    	btnReplay.setImageResource(R.drawable.play_btn_replay_normal);
    }
    
    
}
