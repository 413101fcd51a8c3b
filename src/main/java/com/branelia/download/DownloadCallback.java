/*
 * LessonDownloadTask passes its final code here from onPostExecute or onCancelled.
 */
package com.branelia.download;

/**
 * 下载结果回调
 */
public interface DownloadCallback
{
	void onResult(int result);
}
