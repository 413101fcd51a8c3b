/*
 * Queued upload that reports one PK round outcome. Its two public fields are the task state saved
 * with the queue, and dealTask sends them through VoiceRecordApi and returns that call's result.
 */
package com.branelia.upload;

import com.branelia.AppConfig;
import com.branelia.network.api.VoiceRecordApi;
import com.cyrerex.lib.utils.GyLog;

/**
 * Reports the outcome of a PK round (1 win, 2 draw, 3 loss) for a study record.
 */
public class UploadPkResultTask extends UploadTask {
	public long studyRecordId;
	public int pkResult;

	/**
	 * No-argument constructor for rebuilding a saved task from its JSON.
	 */
	public UploadPkResultTask() {

	}

	public UploadPkResultTask(long studyRecordId, int pkResult) {
		this.studyRecordId = studyRecordId;
		this.pkResult = pkResult;

		if (AppConfig.debug)
			GyLog.d("===========================UploadPkResultTask create..." + studyRecordId + ":" + pkResult);
	}

	@Override
	public boolean dealTask() {
		if (AppConfig.debug)
			GyLog.d("===========================UploadPkResultTask dealTask:" + studyRecordId + ":" + pkResult);

		return VoiceRecordApi.savePkRecord(studyRecordId, pkResult);
	}
}
