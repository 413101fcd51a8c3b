/*
 * Starts a new ExtensiveReadingLoadTask for the activity on each run, because an AsyncTask
 * instance can be executed only once.
 */
package com.branelia.activity;

/**
 * 视频加载
 * 
 */
class ExtensiveReadingLoadRunnable implements Runnable {

	final ExtensiveReadingActivity activity;

	ExtensiveReadingLoadRunnable(ExtensiveReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		(new ExtensiveReadingLoadTask(activity)).execute();
	}
}
