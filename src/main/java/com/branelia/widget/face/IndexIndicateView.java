/*
 * Draws a centred row of page dots from two drawable bitmaps, with one dot highlighted.
 * setPageInfo stores the count, width and current page, then triggers a redraw.
 */
package com.branelia.widget.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.branelia.glorymobi.R;

public class IndexIndicateView extends View {
	private Bitmap normalDot;
	private Bitmap focusDot;
	private int pageCount = 1;
	private int currentIndex = 0;	

	private int width;
	private Paint paint = new Paint();
	
	private int startX;
	private int dotWidth = 6;
	private int dotSpacing = 5;
	
	public IndexIndicateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public IndexIndicateView(Context context) {
		super(context);
		init();
	}

	private void init() {
		normalDot = BitmapFactory.decodeResource(getResources(),R.drawable.view_viewpager_dot_normal);
		focusDot = BitmapFactory.decodeResource(getResources(),R.drawable.view_viewpager_dot_focus);		
		dotWidth = normalDot.getWidth();
		// Dot size and spacing come from the normal dot bitmap, overriding the field defaults.
		dotSpacing = dotWidth - 1;
		postInvalidate();
	}

	/**
	 * 设置相关属性
	 * 
	 * @param totalpage
	 *            总的页数
	 * @param currentpageindex
	 *            当前页数的下标
	 * @param width
	 *            横向总宽度
	 */
	public void setPageInfo(int totalpage, int currentpageindex, int width) {
		this.pageCount = totalpage;
		this.currentIndex = currentpageindex;
		this.width = width;
		this.pageCount =totalpage;
		// At most 10 dots are drawn, however many pages exist.
		if(this.pageCount>10){
			this.pageCount = 10;
		}
		// Left edge that centres the row. Width 1080 with 10 dots of 20 px and spacing 19 gives
		// (1080 - 200 - 171) / 2 = 354.
		startX = (this.width - dotWidth*pageCount-dotSpacing*(pageCount -1))/2;
		// Pages past 8 highlight dot 8 while pages remain, e.g. page 12 of 15. The last page, or an
		// index past it, highlights dot 9.
		if(currentpageindex < 9){
			this.currentIndex = currentpageindex;
		}else if(currentpageindex < totalpage - 1){
			this.currentIndex = 8;
		}else{
			this.currentIndex = 9;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int drawX = 0;
		for (int i = 0; i < pageCount; i++) {
			// Each dot sits one dot width plus one spacing to the right of the previous one, drawn
			// at the top edge.
			drawX = startX+(dotWidth+dotSpacing)*i;
			if (i != currentIndex) {
				canvas.drawBitmap(normalDot, drawX, 0, paint);
			} else {
				canvas.drawBitmap(focusDot, drawX, 0, paint);
			}
		}
	}
}
