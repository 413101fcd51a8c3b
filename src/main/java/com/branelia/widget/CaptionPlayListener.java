/*
 * Callback receiving the caption model of the line now being played.
 */
package com.branelia.widget;

import com.branelia.network.model.CaptionModel;

/**
 * 当前播放字幕行
 * 
 * 
 */
public interface CaptionPlayListener {

	void onCaptionPlayed(CaptionModel model);
}
