/*
 * Sends one pronunciation statistics string through the statistics API. A false result from the
 * API leaves the task for the manager to queue again.
 */
package com.branelia.upload;

import com.branelia.AppConfig;
import com.branelia.network.api.StatisticsApi;
import com.cyrerex.lib.utils.GyLog;

public class UploadVoiceStatTask extends UploadTask {
	/**
	 * Starts as an empty string so a task built with the no-argument constructor never holds null.
	 */
	public String wordVoiceStat = "";

	public UploadVoiceStatTask() {

	}
	
	public UploadVoiceStatTask(String stat) {
		wordVoiceStat = stat;		
		
		if (AppConfig.debug)
			GyLog.d("===========================UploadVoiceStatTask create..." + wordVoiceStat);
	}

	@Override
	public boolean dealTask() {
		if (AppConfig.debug)
			GyLog.d("===========================UploadVoiceStatTask dealTask:" + wordVoiceStat);

		return StatisticsApi.saveProStatistics(wordVoiceStat);
	}
}
