/*
 * Wraps Android's debug, info and error logs; each call is dropped unless HoyoSdkConfig.logShown
 * is true when it runs.
 */
package com.zenrodex.util;

import android.util.Log;

public class LogUtil {

	public static void d(String tag, String msg) {
		if (HoyoSdkConfig.logShown) Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (HoyoSdkConfig.logShown) Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (HoyoSdkConfig.logShown) Log.e(tag, msg);
	}
}
