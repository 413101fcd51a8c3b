/*
 * Stores offline lesson videos under MD5-derived names in the video directory and caps that
 * directory's size.
 */
package com.branelia.manager;

import com.branelia.AppEnvironment;
import com.branelia.util.FileUtils;
import com.branelia.network.model.LessonModel;
import com.cyrerex.lib.utils.Md5Utils;

/**
 * 视频离线缓存到本地
 */
public class VideoCacheManager extends BaseFileCacheManager {
	private static VideoCacheManager instance = new VideoCacheManager();
	/**
	 * 1024*1024*1024 is 1073741824, which still fits in an int before the widening to long.
	 */
	private static final long MAX_SIZE = 1024 * 1024 * 1024 * 1L;// 1G

	private VideoCacheManager() {
	}

	public static VideoCacheManager getInstance() {
		return instance;
	}

	/**
	 * 通过url得到视频缓存文件名
	 */
	private String getCacheFileName(String url) {
		// The same url always gives the same name, so getVideoFilePath and isDownloadedLesson
		// agree on which file belongs to a lesson.
		return Md5Utils.getMd5(url) + ".dat";
	}

	@Override
	public int clear() {
		return FileUtils.deleteFolderCompat(AppEnvironment.getVideoDir());
	}

	/**
	 * 视频路径
	 */
	public String getVideoFilePath(String url) {
		return AppEnvironment.getVideoDir() + getCacheFileName(url);
	}

	/**
	 * 是否下载了这一课
	 */
	public boolean isDownloadedLesson(LessonModel lesson) {
		return FileUtils.fileExists(AppEnvironment.getVideoDir() + getCacheFileName(lesson.videoUrl));
	}

	/**
	 * 检查限制视频配额
	 */
	public void limit() {
		// Hands the 1 GiB cap for the video directory to FileUtils.limitDirectorySize.
		FileUtils.limitDirectorySize(AppEnvironment.getVideoDir(), MAX_SIZE);
	}
}
