/*
 * Maps grammar download states to task codes: what 2 posts -2 and what 4 posts 3, and either one
 * makes onProgressUpdate cancel the task.
 */
package com.branelia.download;

import android.os.Handler;
import android.os.Message;

class DownloadErrorHandler extends Handler {
	final LessonDownloadTask task;

	DownloadErrorHandler(LessonDownloadTask task) {
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		// 2: 下载失败; 4: 下载中断
		if(msg.what == 2){
			task.postProgress(-2);
		}else if(msg.what == 4){
			task.postProgress(3);
		}
	}
}
