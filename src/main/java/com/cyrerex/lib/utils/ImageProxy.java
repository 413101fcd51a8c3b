/*
 * Static facade over the Universal Image Loader singleton. initConfig must run first: it builds
 * the loader with a heap-sized memory cache and a disk cache under the app cache path. The display
 * methods choose one of several preset option sets and turn bare paths into file URIs before
 * handing them to the loader. addCache puts bitmaps into the same memory cache the loader uses,
 * and pause, resume and the scroll listener control the loader's task queue.
 */
package com.cyrerex.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.branelia.AppEnvironment;
import com.branelia.glorymobi.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;

public class ImageProxy {
	/**
	 * Avatars use default_avatar while loading, for empty uris and on failure. They run
	 * CircleImageProcesser before caching and are decoded as RGB_565 with power-of-two sampling to
	 * save memory.
	 */
	private static final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_avatar).showImageForEmptyUri(R.drawable.default_avatar)
		.showImageOnFail(R.drawable.default_avatar).cacheInMemory(true).cacheOnDisk(true).preProcessor(new CircleImageProcesser()).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
		.build();

	private static final DisplayImageOptions bigAvatarOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.default_avatar_big).showImageForEmptyUri(R.drawable.default_avatar_big)
	.showImageOnFail(R.drawable.default_avatar_big).cacheInMemory(true).cacheOnDisk(true).preProcessor(new CircleImageProcesser()).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
	.build();

	private static final DisplayImageOptions coverOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_lessons_cover).showImageForEmptyUri(R.drawable.default_lessons_cover)
			.showImageOnFail(R.drawable.default_lessons_cover).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	private static final DisplayImageOptions commonOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * Drawable resources are already packaged with the app, so this set caches in memory but not
	 * on disk.
	 */
	private static final DisplayImageOptions resOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * Both true flags pause loading while a list is scrolled and while it is flung.
	 */
	private static PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);

	private static LruMemoryCache lruMemoryCache;

	/**
	 * 添加缓存bitmap
	 */
	public static void addCache(Bitmap bitmap) {
		if (lruMemoryCache != null && bitmap != null && !bitmap.isRecycled()) {
			// Does nothing before initConfig has created the cache. Keys are the current time in
			// milliseconds, so two bitmaps added in the same millisecond share a key and the later
			// one replaces the earlier. These entries count toward the loader's size limit and can
			// push out decoded images.
			lruMemoryCache.put(String.valueOf(System.currentTimeMillis()), bitmap);
		}
	}

	public static void clearDiscCache() {
		ImageLoader.getInstance().clearDiskCache();
	}

	public static void clearMemoryCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}

	public static void displayAvatar(ImageView iv, String path) {
		displayPicture(iv, path, avatarOptions);
	}

	public static void displayCover(ImageView iv, String path) {
		displayPicture(iv, path, coverOptions);
	}

	public static void displayImage(ImageView iv, String path) {
		displayPicture(iv, path, commonOptions);
	}

	/**
	 * 显示图像，指定options
	 */
	public static void displayPicture(ImageView iv, String path, DisplayImageOptions options) {
		if (iv != null) {
			if (!TextUtils.isEmpty(path) && !path.startsWith("http://") && !path.startsWith("https://") && !path.startsWith("file:///") && !path.startsWith("content://") && !path.startsWith("assets://") && !path.startsWith("drawable://")) {
				path = "file:///" + path;
			}
			ImageLoader.getInstance().displayImage(path, iv, options);
		}
	}

	public static void displayResImage(ImageView v, int resId, boolean defaultDisplay) {
		String imgUrl = "drawable://" + resId;
		if(defaultDisplay){
			// Decodes synchronously on the calling thread first. Because resOptions caches in
			// memory, the asynchronous display that follows can be served from that cache.
			ImageLoader.getInstance().loadImageSync(imgUrl, resOptions);
		}
		displayPicture(v,imgUrl , resOptions);

	}

	/**
	 * 获取滑动监听器
	 */
	public static PauseOnScrollListener getPauseOnScrollListener() {
		return pauseOnScrollListener;
	}

	public static void initConfig(Context context) {

		long maxMemory = Runtime.getRuntime().maxMemory();
		// One eighth of the maximum heap. For example, a 64 MB heap gives an 8388608-byte memory
		// cache.
		int imageMemoryCacheSize = (int) (maxMemory / 8);
		GyLog.d("=========================================== maxMemory:" + maxMemory / 1024 / 1024 + "M");
		GyLog.d("=========================================== imageMemoryCacheSize:" + imageMemoryCacheSize / 1024 / 1024 + "M");
		
		
		lruMemoryCache = new LruMemoryCache(imageMemoryCacheSize);

		// The disk cache lives in the "imgs" folder under AppEnvironment.cachePath, with file
		// names taken from an MD5 hash of each uri. Four worker threads run at priority
		// NORM_PRIORITY - 2, and LIFO order loads the most recently requested images first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).diskCache(new UnlimitedDiscCache(new File(AppEnvironment.cachePath, "imgs"), null, new Md5FileNameGenerator()))
				.diskCacheSize(30 * 1024 * 1024)
				.memoryCache(lruMemoryCache)
				.threadPoolSize(4)
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		ImageLoader.getInstance().init(config);
	}

	/**
	 * 暂停
	 */
	public static void pause() {
		// Pending and new loading tasks wait until resume is called.
		ImageLoader.getInstance().pause();
	}

	public static void resume() {
		ImageLoader.getInstance().resume();
	}
}
