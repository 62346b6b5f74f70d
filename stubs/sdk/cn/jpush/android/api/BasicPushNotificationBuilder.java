package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for JPush's notification style holder (the SDK is not served by any registry). */
public class BasicPushNotificationBuilder {
	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}
}
