/*
 * Builds an on-screen English keyboard from the keyRows table: one image key per entry, each with
 * a text label, arranged in one horizontal layout per row. Key images are found by name, for
 * example "keyboard_q" and its "_pressed" form. Key sizes are scaled so the ten-key top row fits
 * the screen width. Touches and clicks go to listener objects given this view, the key and its two
 * image ids. showPopup draws the enlarged key image above a pressed key.
 */
package com.branelia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.AppConfig;
import com.branelia.AppEnvironment;
import com.branelia.glorymobi.R;
import com.branelia.util.ViewScaleUtils;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.GyLog;

public class CustomEnKeyboard extends FrameLayout {

	/**
	 * Row order is the on-screen order. Every entry needs a matching bitmap drawable named
	 * "keyboard_" plus the entry, or the build in initKeyboard fails.
	 */
	private final static String[][] keyRows = {
				{"q","w","e","r","t","y","u","i","o","p"}, 
				{"a","s","d","f","g","h","j","k","l"}, 
				{"z","x","c","v","b","n","m","del"},
				{"send"}
			};
	boolean capsOn = false; // capitals letter on
	KeyboardInputListener onEnKeyDownListener;
	
	public CustomEnKeyboard(Context context) {
		super(context);
		initKeyboard();
	}
	
	public CustomEnKeyboard(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		initKeyboard();
	}
	
	public CustomEnKeyboard(Context context,AttributeSet attrs){
		super(context,attrs);
		initKeyboard();
	}
	
	private ImageView createKey(final String key){
		
		ImageView img = new ImageView(getContext());
		
		final int resId = getKeyDrawableId(key);
		final int pressedId = getPressedDrawableId(key);
		
		img.setImageResource(resId);
		
		if(!key.equals("caps"))
			img.setOnTouchListener(new KeyTouchListener(this,pressedId,key,resId));
		img.setOnClickListener(new KeyClickListener(this,key,pressedId,resId));
		
		return img;
	}

	/**
	 * Returns null when no "keyboard_pop_" image exists for the key.
	 */
	final PopupWindow showPopup(View anchor,String key){
		
		PopupWindow pw = null;
		int keyPopId = getResources().getIdentifier("keyboard_pop_" + key, "drawable", AppEnvironment.packageName);
		if(keyPopId > 0){
			pw = new PopupWindow(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			ImageView img = new ImageView(getContext());
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), keyPopId);
			img.setImageBitmap(bitmap);
			pw.setContentView(img);
			pw.setAnimationStyle(R.style.PopupAnimation);
			// showAsDropDown places the popup below the anchor, so these offsets center it and
			// lift it above the key. For example, an 80-pixel-wide popup on a 60-pixel key shifts
			// left by 10. A 100-pixel-tall popup on a 60-pixel key moves up by 160.
			pw.showAsDropDown(anchor,0 - (bitmap.getWidth() - anchor.getWidth())/2,0 - anchor.getHeight() - bitmap.getHeight());
		}
		
		return pw;
		
	}
	
	private void initKeyboard() {
		
		// ratio scales the dp paddings and is also the default key scale when the top row already
		// fits.
		float ratio = ViewScaleUtils.getScale();
		if(!ViewScaleUtils.needsScale())
			ratio = 1.0f;
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.view_custom_en_keyboard, this);

		LinearLayout topLayout = (LinearLayout) view.findViewById(R.id.container);
		
		// 按键宽高
		int keyWid;
		int keyHeight;
		
		// 行
		LinearLayout rowLayout;
	
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);		
		
		int kpL = (int)( DisplayUtil.dip2px(getContext(), 2) * ratio);
		int kpR = (int)( DisplayUtil.dip2px(getContext(), 2) * ratio);
		topLayout.setPadding(kpL, 0, kpR, 0);
		
		int kpT = (int)( DisplayUtil.dip2px(getContext(), 5) * ratio);
		int kpB = (int)( DisplayUtil.dip2px(getContext(), 5) * ratio);
		topLayout.setPadding(0, kpT, 0, 0);

		// The "a" key image is the reference size for the whole layout.
		Bitmap sizeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.keyboard_a);
        keyWid = sizeBitmap.getWidth();
        keyHeight = sizeBitmap.getHeight();
        sizeBitmap.recycle();
		
		// The top row has the most keys, so its width with padding is the widest row.
		int lineMaxWid = (keyWid + kpL + kpR) * keyRows[0].length;
		float alphaScale = ratio;
		
		if(AppConfig.debug)
			GyLog.d("------------------------------------lineMaxWid:"+lineMaxWid+", sw:"+AppEnvironment.screenWidth);
		int keyMaxWid = -1;
		
		// 按键行宽与屏幕宽度不匹配时，按屏幕宽度重新计算按键缩放
		if(AppEnvironment.screenWidth < lineMaxWid || AppEnvironment.screenWidth*5/6 > lineMaxWid){
			keyMaxWid = (AppEnvironment.screenWidth - (kpL+kpR)*keyRows[0].length)/keyRows[0].length;
			keyHeight = keyMaxWid*keyHeight/keyWid;
			alphaScale = (float)keyMaxWid/(float)keyWid;
		}
		
		if(AppConfig.debug)
			GyLog.d("------------------------------------keyMaxWid:"+keyMaxWid+", oldWid:"+keyWid);

		for (int r = 0; r < keyRows.length; r++) {
			// 行
			rowLayout = new LinearLayout(getContext());
			rowLayout.setPadding(0, kpT, 0, kpB);
			
			topLayout.addView(rowLayout, params);

			// 一行内的每列
			String[] keyRow = keyRows[r];
			for (String key : keyRow) {
				View btn = createKey(key);

				ImageView imgView = (ImageView)btn;
				
				int pL = kpL;
				int pT = 0;
				int pR = kpR;
				int pB = 0;
				
				imgView.setAdjustViewBounds(true);
				
				Bitmap bitmap = ((BitmapDrawable)imgView.getDrawable()).getBitmap();

				LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				keyParams.setMargins(pL, pT, pR, pB);
				// Each key keeps its own image proportions, so wide keys such as del and send stay
				// wider after scaling. The cast needs the drawable to be a bitmap.
				keyParams.width = (int)(bitmap.getWidth()*alphaScale);
				keyParams.height = (int)(bitmap.getHeight()*alphaScale);
				
				// The key's image is a plain tile: a label over it shows the key's letter or word.
				FrameLayout keyFrame = new FrameLayout(getContext());
				keyFrame.addView(btn, new FrameLayout.LayoutParams(keyParams.width, keyParams.height));
				TextView label = new TextView(getContext());
				label.setText(key);
				label.setTextColor(key.equals("send") ? Color.WHITE : Color.BLACK);
				label.setGravity(Gravity.CENTER);
				keyFrame.addView(label, new FrameLayout.LayoutParams(keyParams.width, keyParams.height));
				rowLayout.addView(keyFrame);
				// Setting these params after addView replaces the defaults that addView gave the
				// frame, so the key's size and margins apply.
				keyFrame.setLayoutParams(keyParams);
			}
		}
		
		view.setOnClickListener(new EmptyKeyClickListener(CustomEnKeyboard.this));
	}

	/**
	 * getIdentifier gives 0 when no drawable has that name.
	 */
	private int getKeyDrawableId(String key){
		int imgId = 0;
		Context context = getContext();
		imgId = context.getResources().getIdentifier("keyboard_" + key, "drawable", AppEnvironment.packageName);
		return imgId;
	}
	private int getPressedDrawableId(String key){
		int imgId = 0;
		Context context = getContext();
		imgId = context.getResources().getIdentifier("keyboard_" + key + "_pressed", "drawable", AppEnvironment.packageName);
		return imgId;
	}
	
	public void setOnEnKeyDownListener(KeyboardInputListener listener){
		this.onEnKeyDownListener = listener;
	}
}
