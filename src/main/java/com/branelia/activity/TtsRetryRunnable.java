/*
 * Runs one second after a click that found no engine. It hides loading, then either speaks or
 * offers to install a speech engine.
 */
package com.branelia.activity;

import android.speech.tts.TextToSpeech;

class TtsRetryRunnable implements Runnable {

	final TtsClickListener listener;
	final TtsHolder holder;

	TtsRetryRunnable(TtsClickListener listener, TtsHolder holder) {
		this.listener = listener;
		this.holder = holder;
	}

	@Override
	public void run() {
		listener.activity.showLoading(false);
		if (holder != null && holder.tts != null && listener.textView != null) {
			holder.tts.speak(listener.textView.getText()
					.toString(), TextToSpeech.QUEUE_ADD, null);
		} else if (listener.activity.ttsState == TtsCheckState.FAILED || listener.activity.ttsInitState == TtsCheckState.FAILED) {
			listener.activity.promptInstallTts();
		}
	}
}
