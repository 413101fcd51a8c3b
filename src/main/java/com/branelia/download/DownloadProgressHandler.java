/*
 * Turns HttpUtils video download messages into task progress: failure and cancel codes cancel the
 * task, while progress and finish messages update the dialog's byte count.
 */
package com.branelia.download;

import android.os.Handler;
import android.os.Message;

import com.cyrerex.lib.utils.HttpUtils;

class DownloadProgressHandler extends Handler {
	final LessonDownloadTask task;

	DownloadProgressHandler(LessonDownloadTask task) {
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		int msgID = msg.what;
		
		int totalSize = msg.arg1;
		int loadSize = msg.arg2;
		String videoUrl = (String) msg.obj;

		// 2: 下载失败; 4: 下载中断; 3: 下载进度; 1: 下载完成
		if(msgID == HttpUtils.STATE_FAILED){
			task.postProgress(-2);
		}else if(msgID == HttpUtils.STATE_CANNELLED){
			task.postProgress(3);
		}else if(msgID == HttpUtils.STATE_DOWNLOADING){
			// arg2 counts bytes of the current file and is shown on top of loadedSize, not added
			// to it.
			task.reportProgress(this.task.totalSize, this.task.loadedSize + loadSize);
		}else if(msgID == HttpUtils.STATE_FINISH){			
			// A finished video adds its lesson's size, found by URL, or 0 when no lesson matches.
			this.task.loadedSize += this.task.getVideoSize(videoUrl);
			this.task.reportProgress(this.task.totalSize, this.task.loadedSize);
		}
	}
}
