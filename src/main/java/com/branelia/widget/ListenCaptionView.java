/*
 * Renders one caption line for listen mode, where the only action button is listen, which plays
 * the line's voice recording. setStudyState fixes that button layout, and bindData fills the
 * index, Chinese text, rating and English caption from a CaptionModel. playLine locks the controls
 * during playback and calls onSelectedChange when it finishes, which re-enables the listen button
 * whatever its argument.
 */
package com.branelia.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.branelia.AppConfig;
import com.branelia.activity.LessonMode;
import com.branelia.activity.LessonPlayActivity;
import com.branelia.glorymobi.R;
import com.branelia.manager.GyMediaPlayManager;
import com.branelia.manager.GyMediaPlayManager.GyMediaListener;
import com.branelia.network.model.CaptionModel;
import com.cyrerex.lib.utils.DisplayUtil;

/**
 * <br/>
 * 功能描述: 听视图
 */
public class ListenCaptionView extends CaptionLine implements View.OnClickListener{

    public ListenCaptionView(Context context) {
        super(context);
    }

    /**
     * Reused by bindData for recolouring; it stays null until addCaptionView has run.
     */
    private MultiColorTextView captionView;

    /**
     * Sizes the caption to enLayout's width minus its padding, and replaces any child already
     * there.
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
            	// Word taps are forwarded only while this line is focused.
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
     * Locks the video controls, the parent's bottom button and the listen button while this line's
     * voiceUrl plays. onFinish undoes this whether the playback stopped or completed, and
     * onSelectedChange re-enables the button.
     */
    private void playLine() {
        final LessonPlayActivity context = getParentFragment().getPlayActivity();
        context.getVideoView().setControlsEnabled(false);
        getParentFragment().updateCaptionToggle(false);
        btnListen.setEnabled(false);
        btnListen.setImageResource(R.drawable.play_btn_others_normal);
        GyMediaPlayManager.getInstance().playMedia(context, getData().voiceUrl, new GyMediaListener() {
            @Override
            public void onFinish(boolean isStop) {
                context.getVideoView().setControlsEnabled(true);
                getParentFragment().updateCaptionToggle(true);
                onSelectedChange(false);
            }
        });
    }

    @Override
    protected void bindData(CaptionModel data) {
        chView.setVisibility(data.isFocused ? View.VISIBLE : View.GONE);
        indexView.setText(data.index + "/" + data.total);// 显示字幕顺序
        // With compareEnabled off, the Chinese text is blanked while its visibility still follows
        // focus.
        chView.setText(compareEnabled ? data.chineseContent : "");
        // 更新按钮
        btnListen.setVisibility(data.isFocused ? View.VISIBLE : View.GONE);
        // speakState 1 shows the complete flag, and fingleNum then picks the label, for example 3
        // shows the excellent icon; values outside 0 to 3 leave the image unchanged.
        if(data.speakState == 1){
    		completeFlag.setVisibility(View.VISIBLE);
    		ratingBar.setVisibility(data.isFocused ? View.VISIBLE : View.GONE);
    		ratingDesView.setVisibility(data.isFocused ? View.VISIBLE : View.GONE);
    		ratingBar.setValue(data.fingleNum);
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
        // The PK result and the flag end up hidden on every line, after the SPEAK branch above.
        pkResultView.setVisibility(View.GONE);
        flagView.setVisibility(View.GONE);
        // 刷新英文字幕
        if (enLayout.getChildCount() == 0) {
            addCaptionView(data);
        }
        // Focused lines get per-word colours from wordScores; the others are reset to the plain
        // colour.
        if (captionView != null) {
            if (data.isFocused) {
                captionView.setMultiColor(data.wordScores);
            } else {
                captionView.resetColors();
            }
        }
        // setOnClickListener also makes enLayout clickable again, which restores taps removed
        // while the line was unfocused.
        if (!data.isFocused) {
            enLayout.setClickable(false);
        } else {
            enLayout.setOnClickListener(clickListener);
        }
        // Runs last so that, in SPEAK mode, non-speak lines lose compare, replay and rating.
        if(getStudyState() == LessonMode.SPEAK && !data.isSpeakLine()){
        	btnCompare.setVisibility(View.GONE);
        	btnReplay.setVisibility(View.GONE);
        	ratingBar.setVisibility(View.GONE);
        }
    }

    /**
     * The focus argument is ignored: the listen button is always re-enabled, with this view as its
     * handler.
     */
    @Override
    public void onSelectedChange(boolean focused) {
    	btnListen.setImageResource(R.drawable.play_btn_others_selected);
        btnListen.setEnabled(true);
        btnListen.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Playback starts only when a listen listener is registered, though playLine does not call
        // it.
        if (view == btnListen && getOnListenClickListener() != null) {
            playLine();
        }
    }
    
    /**
     * Every mode gets the same listen-only layout: a 25 dp right margin for the button row, listen
     * visible and enabled, and compare and replay hidden.
     */
    @Override
    public void setStudyState(LessonMode mode) {
    	super.setStudyState(mode);
    	btnListen.setImageResource(R.drawable.play_btn_others_selected);
    	flagView.setVisibility(View.GONE);
    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnsLayout.getLayoutParams();
		if(params != null){
			params.rightMargin = DisplayUtil.dip2px(getContext(), 25);
			btnsLayout.setLayoutParams(params);
		}
        btnListen.setVisibility(View.VISIBLE);
        btnListen.setEnabled(true);
        btnListen.setOnClickListener(this);
        btnCompare.setVisibility(View.GONE);
        btnReplay.setVisibility(View.GONE);
    }

}
