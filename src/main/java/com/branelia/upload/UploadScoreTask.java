/*
 * Sends one lesson score through the statistics API. It is queued at high priority, so it goes
 * ahead of normal uploads.
 */
package com.branelia.upload;

import com.branelia.AppConfig;
import com.branelia.network.api.StatisticsApi;
import com.cyrerex.lib.utils.GyLog;

public class UploadScoreTask extends UploadTask {
	public long lessonId;
	public float score;
	public int sceneCategory;
	public long sceneId;

	public UploadScoreTask() {

	}

	public UploadScoreTask(long sceneId, int sceneCategory, long lessonId, float score) {
		this.sceneId = sceneId;
		this.lessonId = lessonId;
		this.sceneCategory = sceneCategory;
		this.score = score;
		super.setPriority(PriorityType.HIGH);
		
		if (AppConfig.debug)
			GyLog.d("===========================UploadScoreTask create..." + score);
	}

	@Override
	public boolean dealTask() {
		if (AppConfig.debug)
			GyLog.d("===========================UploadScoreTask dealTask:" + lessonId + ":" + score);

		// The API's boolean result decides whether the manager re-queues the task.
		return StatisticsApi.setStuScore(sceneId, sceneCategory, lessonId, score);
	}
}
