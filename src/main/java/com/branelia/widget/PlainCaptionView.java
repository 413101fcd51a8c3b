/*
 * Renders a caption line without action buttons: the index, the Chinese text, a completion flag
 * and, when listenEnabled is on, a clickable English caption built once into enLayout.
 */
package com.branelia.widget;

import android.content.Context;
import android.view.View;

import com.branelia.glorymobi.R;
import com.branelia.network.model.CaptionModel;
import com.cyrerex.lib.utils.DisplayUtil;

/**
 * <br/>
 * 功能描述: 普通视图
 */
public class PlainCaptionView extends CaptionLine {

    public PlainCaptionView(Context context) {
        super(context);
    }

    /**
     * The caption view is not kept in a field, so this class never recolours words after building
     * them.
     */
    private void addCaptionView(final CaptionModel data) {
        int textSize = DisplayUtil.sp2px(getContext(), 18);
        int textColor = getResources().getColor(R.color.c_50);
        int width = enLayout.getWidth() - enLayout.getPaddingLeft() - enLayout.getPaddingRight();
        int margin = DisplayUtil.dip2px(getContext(), 7);
        int padding = DisplayUtil.dip2px(getContext(), 4);
        MultiColorTextView captionView = new MultiColorTextView(getContext());
        captionView.setCaptionSize(textSize);
        captionView.setCaptionColor(textColor);
        captionView.setCaption(data, width, margin, padding);
        captionView.setCaptionTextClicker(new CaptionTextClickListener() {
            @Override
            public void onTextClick(String word) {
            	// Word taps reach the listener only while the line is focused.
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

    @Override
    protected void bindData(CaptionModel data) {
        chView.setVisibility(data.isFocused ? View.VISIBLE : View.GONE);
        indexView.setText(data.index + "/" + data.total);// 显示字幕顺序
        chView.setText(compareEnabled ? data.chineseContent : "");
        // lookState 1 shows the complete flag; this method never hides it.
        if (data.lookState == 1) {
            completeFlag.setVisibility(View.VISIBLE);
        }
        // Turning listenEnabled off clears the caption. Turning it back on rebuilds it on the next
        // bind, because enLayout is then empty.
        if (!listenEnabled) {
            enLayout.removeAllViews();// 隐藏英文字幕
        }else if (enLayout.getChildCount() == 0) {// 刷新英文字幕
            addCaptionView(data);
        }
        if (!data.isFocused) {
            enLayout.setClickable(false);
        } else {
            // setOnClickListener also restores the clickability removed for unfocused lines.
            enLayout.setOnClickListener(clickListener);
        }
    }
}
