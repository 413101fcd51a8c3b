package com.cyrerex.lib.utils;

import java.util.Locale;

/**
 * Playback time text.
 */
public class TimeUtils {

	/**
	 * Milliseconds as "mm:ss", e.g. 83000 gives "01:23" and 3723000 gives "62:03".
	 */
	public static String formatTime(int ms) {
		int totalSeconds = ms / 1000;
		return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
	}
}
