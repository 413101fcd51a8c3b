package com.branelia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

/**
 * Confirm button of the install prompt: opens the system installer for speech data.
 */
class TtsDialogConfirmListener implements DialogInterface.OnClickListener {
    TtsDialogConfirmListener(TtsBaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent installIntent = new Intent();
            installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            // Without an installer on the device the prompt just closes.
            activity.startActivity(installIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final TtsBaseActivity activity;
}
