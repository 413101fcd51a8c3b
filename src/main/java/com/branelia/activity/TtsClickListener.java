/*
 * Speaks a text view's content when clicked. When no speech engine is ready, it starts a check and
 * schedules one later retry.
 */
package com.branelia.activity;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.branelia.BraneliaApp;

class TtsClickListener implements View.OnClickListener {

	final TtsBaseActivity activity;
	final TextView textView;

	TtsClickListener(TtsBaseActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		TtsHolder holder = activity.getTtsHolder();
		if (holder != null && holder.tts != null && textView != null) {
			holder.tts.speak(textView.getText().toString(), TextToSpeech.QUEUE_ADD, null);
		} else {
			activity.showLoading(true);
			activity.checkTtsData();
			// The retry gets the same holder reference, so it can speak after one second only if
			// that holder has received an engine by then.
			BraneliaApp.getHandler().postDelayed(new TtsRetryRunnable(this, holder), 1000);
		}

	}
}
