/*
 * Shows the final entry of the caption list with an end button, switching between a small
 * unfocused view and a larger focus layout according to the model's focus. initView inflates and
 * scales the layout, setData attaches the click handler, and refresh hides or shows the whole view
 * by edit mode before binding.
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
 * <br/>
 * 功能描述: 完成字幕
 * <br/>
 */
public class LessonEndView extends CaptionLine {

	@ResId(R.id.play_listen_end_unfocus)
	private View unfocusedView;
	
	@ResId(R.id.play_listen_end_focus_layout)
	private View focusLayout;
	
	@ResId(R.id.play_listen_end_btn)
	private ImageView endButton;
	
	LessonEndButtonListener buttonListener;
	
	public LessonEndView(Context context) {
		super(context);
	}
	
	@Override
	protected void initView() {
		// The inflated views are looked up again here, given the PK end artwork, and then have
		// their sizes and margins scaled.
		View root = LayoutInflater.from(getContext()).inflate(R.layout.item_captions_pk_end, null);
		addView(root);
        unfocusedView = root.findViewById(R.id.play_listen_end_unfocus);
        focusLayout = root.findViewById(R.id.play_listen_end_focus_layout);
        endButton = (ImageView) root.findViewById(R.id.play_listen_end_btn);

		unfocusedView.setBackgroundResource(R.drawable.play_end_pk_unfocus_teacher);
		focusLayout.setBackgroundResource(R.drawable.play_end_pk_max_bg_teacher);
		endButton.setImageResource(R.drawable.play_end_pk_btn_complete);

		ViewScaleUtils.scaleLayoutSize(unfocusedView);
		ViewScaleUtils.scaleLayoutSize(focusLayout);
		ViewScaleUtils.scaleLayoutSize(endButton);
		ViewScaleUtils.scaleMargins((View) endButton);
		
	}

	@Override
	protected void bindData(CaptionModel data) {
		focusLayout.setVisibility(data.isFocused ? View.VISIBLE : View.GONE);
	}
	

    @Override
    public void refresh() {
         // In edit mode, an unfocused visible view is hidden without binding. Outside edit mode,
         // an unfocused hidden view is shown again. Every other case rebinds.
         if(getEditMode() && !data.isFocused && getVisibility() == VISIBLE){
        	 setVisibility(GONE);
        } else {
        	if(!getEditMode() && !data.isFocused){
        		if(getVisibility() == GONE)
                 setVisibility(VISIBLE);
            }
        	bindData(getData());
        }
    }
    
    /**
     * Returns the focus layout's height parameter, or 0 without a layout or params; this can be a
     * negative constant such as WRAP_CONTENT rather than pixels.
     */
    public int getMaxHeight(){
    	if(focusLayout != null){
    		ViewGroup.LayoutParams parmas = focusLayout.getLayoutParams();
    		if(parmas != null){
    			return parmas.height;
    		}
    	}
    	return 0;
    }
    
    @Override
    public void setData(CaptionModel data) {
    	super.setData(data);
    	// Each setData call installs a new click handler that replaces the previous one.
    	endButton.setOnClickListener(new LessonEndClickListener(this));
    }
    
    public void setOnBtnClickListener(LessonEndButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}
}
