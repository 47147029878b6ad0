/*
 * Wraps Log.d behind the constant DEBUG_ENABLED, set to true; the three tags share one string, so
 * log output cannot tell them apart.
 */
package com.didi.sdk.dpush;

import android.util.Log;

public class DPushLog {

	public static final boolean DEBUG_ENABLED = true;

	public static final String TAG_SDK = "DPush-debug";
	public static final String TAG_APP = "DPush-debug";

	public static final String TAG_DEBUG = "DPush-debug";

	public static void logDebug(String tag, String msg) {
		if (DEBUG_ENABLED) {
			Log.d(tag, msg);
		}
	}
}
