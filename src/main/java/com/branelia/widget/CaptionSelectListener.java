/*
 * Callback receiving the caption model the user just selected.
 */
package com.branelia.widget;

import com.branelia.network.model.CaptionModel;

/**
 * 字幕选中回调
 * 
 * 
 */
public interface CaptionSelectListener {

	void onCaptionSelected(CaptionModel model);
}
