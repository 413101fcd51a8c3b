package com.cyrerex.lib.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap loading and scaling.
 */
public class ImageUtils {

	public static Bitmap loadImage(Resources resources, int resId) {
		return BitmapFactory.decodeResource(resources, resId);
	}

	/**
	 * Scales to width x height; a bitmap already of that size is returned as it is.
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
