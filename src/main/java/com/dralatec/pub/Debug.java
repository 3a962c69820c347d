package com.dralatec.pub;

import android.util.Log;

import st.Config;

/**
 * Debug log, silent unless Config.ShowDebug is set. A message with a priority is logged when the
 * priority is at least Config.DEBUG_PRI (only equal to it without PRINT_HIGHER_THAN_DEBUG_PRI).
 */
public class Debug {
	private static final String TAG = "Debug";

	public static void print(String msg) {
		print(TAG, msg);
	}

	public static void print(String tag, String msg) {
		if (Config.ShowDebug) Log.d(tag, String.valueOf(msg));
	}

	public static void print(String tag, int value) {
		print(tag, String.valueOf(value));
	}

	public static void print(Exception e) {
		if (Config.ShowDebug) Log.d(TAG, String.valueOf(e), e);
	}

	public static void print(String tag, String msg, byte priority) {
		if (Config.PRINT_HIGHER_THAN_DEBUG_PRI ? priority >= Config.DEBUG_PRI : priority == Config.DEBUG_PRI)
			print(tag, msg);
	}
}
