package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for Baidu push (the SDK is not served by any registry): startWork records how the
 * app asked push to start; nothing is sent anywhere.
 */
public class PushManager {
	private static boolean started;

	public static void startWork(Context context, int loginType, String key) {
		started = true;
	}

	public static boolean isStarted() {
		return started;
	}
}
