package com.branelia.util;

import android.util.Log;

import com.cyrerex.lib.utils.GyLog;

/**
 * Writes a caught exception with its stack trace to the debug log.
 */
public class ErrorLogger {

	public static void log(Throwable e) {
		GyLog.e(Log.getStackTraceString(e));
	}
}
