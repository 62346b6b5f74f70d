/*
 * Broadcast receiver that writes one fixed debug log line for each broadcast it receives and
 * ignores the intent's contents.
 */
package com.lab.web.pushmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 自定义接收器
 */
public class MyMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("BroadcastReceiver", "BroadcastReceiverssss");
	}
}
