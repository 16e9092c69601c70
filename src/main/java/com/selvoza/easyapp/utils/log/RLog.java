/*
 * Wraps android.util.Log behind one on/off switch and a common tag prefix. Each level method
 * passes its constant to log, which prepends "RLog-" to the tag and calls the matching Log method.
 * The level numbers match android.util.Log's own constants.
 */
package com.selvoza.easyapp.utils.log;

import android.util.Log;

public class RLog {
	public static final int VERBOSE = 2;
	public static final int DEBUG = 3;
	public static final int INFO = 4;
	public static final int WARN = 5;
	public static final int ERROR = 6;

	/**
	 * A static flag, so setEnabled(false) silences every caller in the process until it is enabled
	 * again.
	 */
	private static boolean enabled = true;

	public static void setEnabled(boolean enabled) {
		RLog.enabled = enabled;
	}

	public static void verbose(String tag, String msg) {
		log(VERBOSE, tag, msg);
	}

	public static void debug(String tag, String msg) {
		log(DEBUG, tag, msg);
	}

	public static void info(String tag, String msg) {
		log(INFO, tag, msg);
	}

	public static void warn(String tag, String msg) {
		log(WARN, tag, msg);
	}

	public static void error(String tag, String msg) {
		log(ERROR, tag, msg);
	}

	private static void log(int level, String tag, String msg) {
		if (enabled) {
			tag = "RLog-" + tag;

			switch (level) {
			case VERBOSE:
				Log.v(tag, msg);
				break;
			case DEBUG:
				Log.d(tag, msg);
				break;
			case INFO:
				Log.i(tag, msg);
				break;
			case WARN:
				Log.w(tag, msg);
				break;
			case ERROR:
				Log.e(tag, msg);
				break;
			default:
				Log.i(tag, msg);
				break;
			}
		}
	}
}
