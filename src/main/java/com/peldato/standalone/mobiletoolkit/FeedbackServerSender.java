/*
 * Collects one record about the last recognition from the controller's getters on its own thread
 * and writes it to the debug log. It only reads the controller, so the values are whatever the
 * controller holds when run executes, not when the thread was created.
 */
package com.peldato.standalone.mobiletoolkit;

import android.content.Context;
import android.util.Log;

/**
 * 直前の認識についてのフィードバック(アプリ情報、機種、認識結果の情報、応答時間)を
 * まとめるスレッドです。AmiAgencyViewController.setSendFeedback(true)の場合に
 * resumePeldaToから起動されます。<br>
 * The address of the feedback server is not part of this code, so the record is only written to
 * the log.
 */
class FeedbackServerSender extends Thread {
	private static final String DEBUG_LABEL = "FeedbackServerSender";
	private final Context mContext;
	private final AmiAgencyViewController mController;

	FeedbackServerSender(Context context, AmiAgencyViewController controller) {
		mContext = context;
		mController = controller;
	}

	@Override
	public void run() {
		// Each field after the first is prefixed with ": ", so the record reads package=...:
		// application=...: version=... on a single line.
		StringBuilder sb = new StringBuilder();
		sb.append("package=").append(mContext.getPackageName());
		sb.append(": application=").append(mController.getApplicationName());
		sb.append(": version=").append(mController.getApplicationVersion());
		sb.append(": appInfo=").append(mController.getCurrentAppInfo());
		sb.append(": deviceName=").append(mController.getModelType());
		sb.append(": terminalId=").append(mController.getCurrentTerminalId());
		sb.append(": utteranceTag=").append(mController.getCurrentUtteranceTag());
		sb.append(": grammar=").append(mController.getResultGrammar());
		sb.append(": confidence=").append(mController.getResultConfidenceLevel());
		sb.append(": noiseLevel=").append(mController.getCurrentNoiseLevel());
		sb.append(": responseTime=").append(mController.getCurrentResponseTime());
		Log.d(DEBUG_LABEL, sb.toString());
	}
}
