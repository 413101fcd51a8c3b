/*
 * Callbacks PreloadThread raises about download progress, new cache pieces, completion and
 * failure.
 */
package com.branelia.preload;

public interface PreloadListener {
	public void onFinish();
	public void onProgress(int total, int cur);
	public void onFileCreated(String createdFile);
	public void onError(Throwable e);
}
