/*
 * Callback that receives a caption model once its editing finishes.
 */
package com.branelia.widget;

import com.branelia.network.model.CaptionModel;

/**
 * 字幕编辑完成之后回调（保存字幕）
 * 
 * 
 */
public interface CaptionEditListener {

	void onCaptionEdited(CaptionModel model);
}
