/*
 * Pager adapter that builds one full-screen page per image resource in GuideActivity.pages, each
 * on its own background colour from pageColors. Each image is scaled to fit the screen without
 * cropping and centred with padding, and the start button is placed relative to the scaled image.
 * On the last page the adapter hands the button to the activity so it can be revealed later.
 */
package com.branelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.branelia.AppEnvironment;
import com.branelia.glorymobi.R;
import com.cyrerex.lib.utils.ImageUtils;

class GuidePagerAdapter extends PagerAdapter {
	final GuideActivity activity;
	
	private Context context;

	GuidePagerAdapter(GuideActivity activity, Context cx) {
		this.activity = activity;
		context = cx;
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		if (object != null && object instanceof View) {
			view.removeView((View) object);
		}
	}

	@Override
	public int getCount() {
		return activity.pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		@SuppressLint("InflateParams")
		View v = LayoutInflater.from(context).inflate(R.layout.item_guide, null);
		ImageView imageView = (ImageView) v.findViewById(R.id.guide_img);
		View button = v.findViewById(R.id.guide_btn);
		// pageColors must have at least as many entries as pages, since the same position indexes
		// both lists.
		v.setBackgroundColor(activity.pageColors.get(position));
		int resId = activity.pages.get(position);
		Bitmap bitmap = ImageUtils.loadImage(activity.getResources(), resId);
		// Fit-inside scale takes the smaller ratio: a 720x1280 image on a 1080x1800 screen gives
		// min(1.5, 1.406) = 1.406, so the height fills and the width shrinks.
		float ratio = Math.min(
				(float) AppEnvironment.screenWidth / (float) bitmap.getWidth(),
				(float) AppEnvironment.screenHeight / (float) bitmap.getHeight());
		int imageWidth = (int) (bitmap.getWidth() * ratio);
		int imageHeight = (int) (bitmap.getHeight() * ratio);
		// Half the unused space on each side centres the image; with the MATRIX scale type the
		// scaled image is drawn from the padded top-left corner.
		int horizontalPadding = (AppEnvironment.screenWidth - imageWidth) / 2;
		int verticalPadding = (AppEnvironment.screenHeight - imageHeight) / 2;
		Matrix matrix = new Matrix();
		matrix.setScale(ratio, ratio);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setPadding(horizontalPadding, verticalPadding,
				horizontalPadding, verticalPadding);
		imageView.setImageMatrix(matrix);
		imageView.setImageBitmap(bitmap);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
		if (params != null) {
			// Puts the button 1000/1280 of the scaled image height below its top; an 1800 px image
			// gives 1800*1000/1280 = 1406 px plus the top padding.
			params.topMargin = verticalPadding + imageHeight * 1000 / 1280;
		}
		// Every page starts with the button hidden, so only the last page can show it.
		button.setVisibility(View.GONE);
		if (position == activity.pages.size() - 1) {
			// 如果是最后一页
			if (activity.lastPageReached) {
				// 如果已经滑动到最后一页
				button.setVisibility(View.VISIBLE);
			}
			// The activity keeps this button so GuideShowButtonTask can reveal it after the delay.
			activity.startButton = button;
			button.setOnClickListener(new GuideButtonClickListener(this));
		}
		view.addView(v, 0);
		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
