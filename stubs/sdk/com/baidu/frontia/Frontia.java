package com.baidu.frontia;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for Baidu Frontia (the SDK is not served by any registry): init takes the api key and
 * answers whether it can start; the push it hands out only records that it was started.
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
		private boolean started;

		public void start() {
			started = true;
		}

		public boolean isStarted() {
			return started;
		}
	}
}
