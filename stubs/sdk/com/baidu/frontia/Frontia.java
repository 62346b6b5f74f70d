package com.baidu.frontia;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for Baidu Frontia (the SDK is not served by any registry): init takes the api key and
 * answers whether it can start; the push it hands out has no server to start.
 */
public class Frontia {
	private static String apiKey;
	private static Push push;

	public static boolean init(Context context, String key) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		apiKey = key;
		if (push == null) {
			push = new Push();
		}
		return true;
	}

	/** null until init succeeded */
	public static Push getPush() {
		return apiKey == null ? null : push;
	}

	public static class Push {

		public void start() {
		}
	}
}
