/*
 * Mutable box for a TextToSpeech engine; callers test tts for null before speaking.
 */
package com.branelia.activity;

import android.speech.tts.TextToSpeech;

public class TtsHolder {
    public TextToSpeech tts;
}
