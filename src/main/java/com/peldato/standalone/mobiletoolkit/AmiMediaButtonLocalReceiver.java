package com.peldato.standalone.mobiletoolkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

/**
 * ヘッドセットのボタンで録音を終了し、ヘッドセットが外れた場合は認識を中止するレシーバです。
 */
public class AmiMediaButtonLocalReceiver extends BroadcastReceiver {
	private final AmiAgencyViewController mController;

	public AmiMediaButtonLocalReceiver(AmiAgencyViewController controller) {
		mController = controller;
	}

	/**
	 * A button press ends speech that has started, so it gets recognized; otherwise it cancels.
	 * The press is consumed when the broadcast is ordered.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
			KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
				if (mController.isUtteranceStarted() && !mController.isUtteranceEnd()) {
					mController.pausePeldaTo();
				} else {
					mController.cancelPeldaTo();
				}
			}
			if (isOrderedBroadcast()) {
				abortBroadcast();
			}
		} else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
			mController.cancelPeldaTo();
		}
	}
}
