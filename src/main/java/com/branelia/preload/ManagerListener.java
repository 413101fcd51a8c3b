/*
 * Feeds preload outcomes back to PreloadVideoManager: a finished download blocks any restart, and
 * an error marks the manager idle so it can start again.
 */
package com.branelia.preload;

class ManagerListener implements PreloadListener {
	
	final PreloadVideoManager owner;
	
	ManagerListener(PreloadVideoManager owner){
		this.owner = owner;
	}
	
	@Override
	public void onFinish() {
		owner.preloadFinished = true;
	}

	@Override
	public void onProgress(int total, int cur) {
	}

	@Override
	public void onFileCreated(String createdFile) {
	}

	@Override
	public void onError(Throwable e) {
		owner.idle = true;
	}

}
