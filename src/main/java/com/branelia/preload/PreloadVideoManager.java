/*
 * Runs at most one preload at a time for the whole process. setVideoPath2 points a VideoView at a
 * path and resets state, startPreload2 starts a PreloadThread for that path when preloading is
 * enabled, and stopPreload2 flags the running thread to stop. ManagerListener also writes the idle
 * and preloadFinished flags from the download thread.
 */
package com.branelia.preload;

import android.text.TextUtils;
import android.widget.VideoView;

import com.branelia.AppConfig;
import com.cyrerex.lib.utils.GyLog;

public class PreloadVideoManager {
	private static PreloadVideoManager instance = null;
	
	private String videoPath = null;
	private long videoSize = 0;
	private PreloadThread downloader;
	private PreloadObserver observer;
	
	/**
	 * idle is false while a download runs, and a true preloadFinished blocks restarts until a new
	 * path is set.
	 */
	boolean idle = true;
	boolean preloadFinished = false;
	private PreloadVideoManager(){
		
	}
	public  static synchronized PreloadVideoManager getInstance(){
		if(instance == null){
			instance = new PreloadVideoManager();
		}
		return instance;
	}
	
	/**
	 * Resets the state for the new path and starts caching it; a thread still running for an
	 * earlier path is told to stop.
	 */
	public void setVideoPath2(VideoView videoWiew, String videoPath,long videoSize, PreloadObserver observer){
    	GyLog.d("------------------------------------PreloadVideoManager setVideoPath()...", videoPath);
		this.videoPath = videoPath;
		this.videoSize = videoSize;
		this.observer = observer;
    	videoWiew.setVideoPath(videoPath);
    	idle = true;
    	preloadFinished = false;
    	startPreload2();
	}
	
	public void startPreload2(){
		if(idle==false || preloadFinished){
			return;
		}
		stopPreload2();
		GyLog.d("------------------------------------PreloadVideoManager startPreload()...", videoPath);
		if(AppConfig.preloadEnabled && !TextUtils.isEmpty(videoPath)){
			idle = false;
			downloader = new PreloadThread();
			String cacheDir = CacheUtils.getUrlCacheDir(videoPath);
			// Passes 0 as the offset; the thread itself resumes from whatever pieces are cached.
			downloader.startDownload2(videoPath, videoSize, 0, cacheDir, new ManagerListener(this));
		}
	}
	
	public void stopPreload2(){
		idle = true;
		if(downloader != null){
			GyLog.d("------------------------------------PreloadVideoManager stopPreload()...", videoPath);
			downloader.finishThread2();
			downloader = null;
		}
	}
}
