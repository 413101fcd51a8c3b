/*
 * Represents one recorded pronunciation waiting to be uploaded, kept as a private timestamped copy
 * of the voice file so later recordings of the same caption do not overwrite it. The queue manager
 * calls isSame and isHigh to keep only the best-scoring copy per caption. It calls cancelTask to
 * delete the copy of the one it drops. dealTask rebuilds the copy's path and hands the task to the
 * upload API.
 */
package com.branelia.upload;

import com.branelia.AppConfig;
import com.branelia.AppEnvironment;
import com.branelia.network.api.UploadAudioApi;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.utils.GyLog;

import java.io.File;

public class UploadAudioTask extends UploadTask {
	public String filename;
	public long sceneId;// 场景id
	public int sceneCategory;// 场景类别
	public long lessonId;// 课程id
	public String caption;// 显示字母
	public int captionIndex;// 显示字母的位置
	public String score;// 评分

	public UploadAudioTask() {

	}

	public UploadAudioTask(long sceneId, int sceneCategory, long lessonId, String caption, int captionIndex, String score) {
		this.sceneId = sceneId;
		this.sceneCategory = sceneCategory;
		this.lessonId = lessonId;
		this.caption = caption;
		this.captionIndex = captionIndex;
		this.score = score;
		// The copy sits beside the voice file with the current millisecond time added before the
		// extension, for example "word.pcm" becomes "word_123.pcm".
		String word_name = AppEnvironment.getVoiceFile(this.sceneId, this.sceneCategory, this.lessonId, this.captionIndex);

		filename = word_name.replace(".pcm", "_" +System.currentTimeMillis()+".pcm");
		FileUtils.copyFile(word_name, filename);

		if (AppConfig.debug)
			GyLog.d("===========================UploadAudioTask create..." + caption + ", " + score);
	}

	@Override
	public boolean dealTask() {
		if (AppConfig.debug)
			GyLog.d("===========================UploadAudioTask dealTask:" + caption);

		// The path is rebuilt from the current voice-file path plus the saved "<millis>.pcm"
		// suffix of the file name. A name without that suffix skips the upload and returns true,
		// so the task is dropped.
		String[] filenameInfos = new File(filename).getName().split("_");
		if (filenameInfos!=null && filenameInfos.length==2) {
			filename = AppEnvironment.getVoiceFile(sceneId, sceneCategory, lessonId, captionIndex).replace(".pcm", "_"+filenameInfos[1]);
			
			GyLog.d("===========================UploadAudioTask dealTask:" + filename);

			// A return code of 2 counts as a failure, so the manager re-queues the task; any other
			// code ends it.
			int ret = UploadAudioApi.uploadAudio(this);
			return ret != 2;
		}

		return true;
	}

	public void cancelTask() {
		FileUtils.deleteFile(filename);
	}

	/**
	 * Matches on scene, category, lesson and caption index only, so two recordings of one caption
	 * count as the same even when their scores differ.
	 */
	public boolean isSame(UploadAudioTask otherTask) {
		boolean ret = false;
		if (this.sceneId == otherTask.sceneId && this.sceneCategory == otherTask.sceneCategory && this.lessonId == otherTask.lessonId
				&& this.captionIndex == otherTask.captionIndex)
			ret = true;

		return ret;
	}

	/**
	 * Returns true only when this score is strictly greater. A tie, or a score that is null or not
	 * a number, gives false, so the new task is dropped.
	 */
	public boolean isHigh(UploadAudioTask otherTask) {
		boolean ret = false;
		try {
			if (Float.parseFloat(this.score) > Float.parseFloat(otherTask.score))
				ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
}
