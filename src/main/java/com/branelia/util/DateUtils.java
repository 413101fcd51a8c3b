package com.branelia.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and time text. The server sends times as digits with no separators, "yyyyMMddHHmmss", and
 * birthdays as "yyyyMMdd".
 */
public class DateUtils {

	private static final String SERVER_PATTERN = "yyyyMMddHHmmss";

	/**
	 * Parses a server time of 8 to 14 digits, e.g. "20150302" or "20150302143000".
	 */
	private static Date parseServerTime(String time) throws ParseException {
		String pattern = SERVER_PATTERN.substring(0, Math.min(time.length(), SERVER_PATTERN.length()));
		return new SimpleDateFormat(pattern).parse(time);
	}

	/**
	 * Formats a server time with the given pattern. Empty input gives "", and text that does not
	 * parse is returned unchanged.
	 */
	public static String formatDate(String time, String pattern) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		try {
			return new SimpleDateFormat(pattern).format(parseServerTime(time));
		} catch (ParseException e) {
			return time;
		}
	}

	/** "20150302143000" gives "2015-03-02". */
	public static String formatDate(String time) {
		return formatDate(time, "yyyy-MM-dd");
	}

	/** "20150302143000" gives "2015-03-02 14:30". */
	public static String formatTime(String time) {
		return formatDate(time, "yyyy-MM-dd HH:mm");
	}

	/**
	 * Message time: only "HH:mm" for today, the date and time otherwise.
	 */
	public static String formatDisplayTime(String time) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		try {
			Date date = parseServerTime(time);
			Calendar then = Calendar.getInstance();
			then.setTime(date);
			Calendar now = Calendar.getInstance();
			boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
					&& then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
			return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd HH:mm").format(date);
		} catch (ParseException e) {
			return time;
		}
	}

	/**
	 * Today as shown in lists, e.g. "2015.03.02". SceneModel treats text with a "." as already
	 * formatted.
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy.MM.dd").format(new Date());
	}

	/**
	 * Converts a caption timecode "HH:MM:SS:FF" to milliseconds; FF counts frames at frameNum per
	 * second. For example "00:01:02:05" at 25 fps gives 62200.
	 */
	public static int parseTime(String timecode, int frameNum) {
		if (TextUtils.isEmpty(timecode)) {
			return 0;
		}
		String[] parts = timecode.trim().split(":");
		int hours = Integer.parseInt(parts[0]);
		int minutes = Integer.parseInt(parts[1]);
		int seconds = Integer.parseInt(parts[2]);
		int frames = Integer.parseInt(parts[3]);
		return ((hours * 60 + minutes) * 60 + seconds) * 1000 + frames * 1000 / frameNum;
	}
}
