package com.branelia.activity;

import java.util.Locale;

class TtsLanguageInitThread extends Thread {
    TtsLanguageInitThread(TtsBaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            int langAvailable = this.activity.ttsHolder.tts.setLanguage(Locale.US);
            if (langAvailable != 0) {
                langAvailable = this.activity.ttsHolder.tts.setLanguage(Locale.ENGLISH);
            }
            if (langAvailable != 0) {
                this.activity.ttsInitState = TtsCheckState.SUCCESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final TtsBaseActivity activity;
}
