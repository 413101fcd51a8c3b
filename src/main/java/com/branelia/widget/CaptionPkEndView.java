/*
 * PK variant of the end row, with a single button. initView inflates its layout, looks the
 * controls up by id, swaps in the PK backgrounds and button image, and scales sizes and margins.
 * bindData shows the focused part only while the bound model is focused. setData wires the button
 * to report index 1 to the listener given to setOnBtnClickListener.
 */
package com.branelia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.CaptionModel;
import com.branelia.util.ViewScaleUtils;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * PK字幕结束行
 * 
 * 
 */
public class CaptionPkEndView extends CaptionLine {
	// 结束项
	@ResId(R.id.play_listen_end_unfocus)
	private View unfocusedView;
	// 焦点
	@ResId(R.id.play_listen_end_focus_layout)
	private View focusView;
	// 听选按钮
	@ResId(R.id.play_listen_end_btn)
	private ImageView listenButton;
	// 按钮事件
	CaptionPkEndButtonListener buttonListener;

	public CaptionPkEndView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		// 填充View
		View content = LayoutInflater.from(getContext()).inflate(
				R.layout.item_captions_pk_end, null);
		addView(content);
		// 连接控件
		unfocusedView = content.findViewById(R.id.play_listen_end_unfocus);
		focusView = content.findViewById(R.id.play_listen_end_focus_layout);
		listenButton = (ImageView) content
				.findViewById(R.id.play_listen_end_btn);
		// 覆盖PK背景
		unfocusedView.setBackgroundResource(R.drawable.play_end_pk_unfocus_teacher);
		focusView.setBackgroundResource(R.drawable.play_end_pk_max_bg_teacher);
		listenButton.setImageResource(R.drawable.play_end_pk_btn_complete);

		// 适配屏幕
		ViewScaleUtils.scaleLayoutSize(unfocusedView);
		ViewScaleUtils.scaleLayoutSize(focusView);
		ViewScaleUtils.scaleLayoutSize(listenButton);
		ViewScaleUtils.scaleMargins(listenButton);
	}

	@Override
	protected void bindData(CaptionModel data) {
		focusView.setVisibility(data.isFocused ? View.VISIBLE : View.GONE);
	}

	@Override
	public void refresh() {
		// An unfocused row is hidden in edit mode and shown again when edit mode is off. data must
		// already be set, because isFocused is read directly.
		if (getEditMode() && data.isFocused == false
				&& getVisibility() == View.VISIBLE) {
			setVisibility(View.GONE);
		} else {
			if (getEditMode() == false && data.isFocused == false
					&& getVisibility() == View.GONE) {
				setVisibility(View.VISIBLE);
			}
			bindData(getData());
		}
	}

	/**
	 * Returns the focused part's layout-params height, or 0 before initView or without params. It
	 * can be negative for MATCH_PARENT or WRAP_CONTENT.
	 */
	public int getMaxHeight() {
		int value = 0;
		if (focusView != null) {
			ViewGroup.LayoutParams p = focusView.getLayoutParams();
			if (p != null) {
				value = p.height;
			}
		}
		return value;
	}

	@Override
	public void setData(CaptionModel newModel) {
		super.setData(newModel);
		// The handler reads buttonListener only at click time, so the listener may be set before
		// or after data.
		listenButton.setOnClickListener(new CaptionPkEndClickHandler(this));
	}

	/**
	 * 设置点击事件
	 * 
	 * @param listener
	 */
	public void setOnBtnClickListener(CaptionPkEndButtonListener listener) {
		this.buttonListener = listener;
	}

}
