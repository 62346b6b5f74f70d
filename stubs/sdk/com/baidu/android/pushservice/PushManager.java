package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for Baidu push (the SDK is not served by any registry): there is no push server here,
 * so startWork does nothing and nothing is sent anywhere.
 */
public class PushManager {

	public static void startWork(Context context, int loginType, String key) {
	}
}
