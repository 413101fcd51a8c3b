package com.branelia.activity;

import java.util.Locale;

class TtsLanguageInitThread extends Thread {
    TtsLanguageInitThread(TtsBaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            // setLanguage answers LANG_AVAILABLE (0) or more when the language is set, a negative
            // code when it is missing.
            int langAvailable = this.activity.ttsHolder.tts.setLanguage(Locale.US);
            if (langAvailable < 0) {
                langAvailable = this.activity.ttsHolder.tts.setLanguage(Locale.ENGLISH);
            }
            if (langAvailable >= 0) {
                this.activity.ttsInitState = TtsCheckState.SUCCESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final TtsBaseActivity activity;
}
