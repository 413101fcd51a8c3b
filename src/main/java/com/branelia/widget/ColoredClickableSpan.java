/*
 * Clickable text span that paints text and background in normal colours, switching to pressed
 * colours while the pressed flag is set, and passes clicks to an optional listener.
 */
package com.branelia.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 扩展标签处理
 * 
 * 
 */
public class ColoredClickableSpan extends ClickableSpan {
	// 普通颜色
	private int normalColor;
	// 按压颜色
	private int pressedColor;
	// 背景颜色
	private int normalBgColor;
	// 按压背景颜色
	private int pressedBgColor;
	// 是否按压
	protected boolean pressed;
	// 字体大小
	private float textSize = 0;
	// 点击事件
	private View.OnClickListener clickListener;

	/**
	 * Leaves both colours and both backgrounds at 0, which is fully transparent, and sets no
	 * listener.
	 */
	public ColoredClickableSpan() {

	}

	/**
	 * Uses one colour for both states and a background of 0, which is transparent.
	 */
	public ColoredClickableSpan(int color, View.OnClickListener listener) {
		this.normalColor = color;
		this.pressedColor = color;
		this.normalBgColor = 0;
		this.pressedBgColor = 0;
		this.clickListener = listener;
	}

	@Override
	public void onClick(View widget) {
		if (clickListener != null)
			clickListener.onClick(widget);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(pressed ? pressedColor : normalColor);
		ds.bgColor = pressed ? pressedBgColor : normalBgColor;
		// A textSize of 0 or less leaves the paint's size unchanged.
		if (textSize > 0)
			ds.setTextSize(textSize);
	}
}
