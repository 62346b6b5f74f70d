package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stand-in for JPush (the SDK is not served by any registry). There is no push server here: init
 * gives this device a registration id that it keeps, an alias is answered at once; the
 * notification settings and stop/resume change nothing. A push reaches the app as a broadcast with
 * the action and extra names below, which the app's receiver reads.
 */
public class JPushInterface {
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static final String PREFS = "jpush_standin";

	public static void init(Context context) {
		SharedPreferences sp = prefs(context);
		if (!sp.contains("rid")) {
			sp.edit().putString("rid", UUID.randomUUID().toString().replace("-", "")).commit();
		}
	}

	/**
	 * Does nothing in this stub; in JPush this call turns the SDK's debug logging on or off.
	 */
	public static void setDebugMode(boolean debug) {
	}

	/** null until init ran on this device */
	public static String getRegistrationID(Context context) {
		return prefs(context).getString("rid", null);
	}

	/** code 0 for an alias, 1 for an empty one */
	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		int code = TextUtils.isEmpty(alias) ? 1 : 0;
		if (callback != null) {
			callback.gotResult(code, alias, null);
		}
	}

	public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
	}

	public static void setLatestNotificationNumber(Context context, int maxNum) {
	}

	public static void stopPush(Context context) {
	}

	public static void resumePush(Context context) {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
