package com.tv.mantou.appDemo;

import android.util.Log;

/**
 * Stand-in for the payment SDK's helper: only its log call is used.
 */
public class BaseHelper {
	public static void log(String tag, String info) {
		Log.d(tag, info);
	}
}
