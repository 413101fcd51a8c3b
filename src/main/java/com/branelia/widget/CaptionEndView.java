/*
 * Row shown after the last caption line. initView inflates an end layout with an unfocused part
 * and a focused part that holds two image buttons, then scales them to the screen. bindData shows
 * the focused part only while the bound model is focused. setData assigns the replay and next
 * images and attaches handlers that report left as 0 and right as 1 to the listener given to
 * setOnBtnClickListener.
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

/**
 * 字幕结束行
 * 
 * 
 */
public class CaptionEndView extends CaptionLine {
	// 结束项
	private View unfocusedView;
	// 焦点
	private View focusView;
	// 左侧按钮
	private ImageView leftButton;
	// 听选按钮
	private ImageView listenButton;
	
	// 按钮事件
	CaptionEndButtonListener buttonListener;

	public CaptionEndView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		// 填充View
		View content = LayoutInflater.from(getContext()).inflate(
				R.layout.item_captions_end, null);
		addView(content);
		// 连接控件
		unfocusedView = content.findViewById(R.id.play_listen_end_unfocus);
		focusView = content.findViewById(R.id.play_listen_end_focus_layout);
		leftButton = (ImageView) content.findViewById(R.id.play_end_left_btn);
		listenButton = (ImageView) content
				.findViewById(R.id.play_listen_end_btn);
		// 适配屏幕
		ViewScaleUtils.scaleLayoutSize(unfocusedView);
		ViewScaleUtils.scaleLayoutSize(focusView);
		ViewScaleUtils.scaleLayoutSize(leftButton);
		ViewScaleUtils.scaleMargins(leftButton);
		ViewScaleUtils.scaleLayoutSize(listenButton);
		ViewScaleUtils.scaleMargins(listenButton);
	}

	@Override
	protected void bindData(CaptionModel data) {
		focusView.setVisibility(data.isFocused ? View.VISIBLE : View.GONE);
	}

	@Override
	public void refresh() {
		// In edit mode an unfocused row is hidden and not rebound. Otherwise a row hidden this way
		// is shown again once edit mode is off, and then rebound. data must already be set,
		// because isFocused is read without a null check.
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
	 * Returns the focused part's layout-params height in pixels. It is 0 before initView or when
	 * there are no params, and it can be a negative constant such as MATCH_PARENT (-1) or
	 * WRAP_CONTENT (-2).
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
		leftButton.setImageResource(R.drawable.play_btn_replay);
		listenButton.setImageResource(R.drawable.play_btn_next);
		// Each setData call attaches new handlers. They keep this view and read buttonListener
		// only at click time, so the listener may be set before or after data.
		leftButton.setOnClickListener(new CaptionEndLeftClickHandler(this));
		listenButton.setOnClickListener(new CaptionEndRightClickHandler(this));
	}

	/**
	 * 设置点击事件
	 * 
	 * @param listener
	 */
	public void setOnBtnClickListener(CaptionEndButtonListener listener) {
		// Read by both click handlers. Null turns clicks into no-ops.
		this.buttonListener = listener;
	}

	
}
