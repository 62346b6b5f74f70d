package com.bravavex.lab.wholesale.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送接收器：打开通知时进入首页并打开其 url，收到消息时转发给运行中的首页
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        Log.d("JPush", intent.getAction() + " : " + extras);
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            SwitchHandlerData.isLogin(extras, context, 0);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            SwitchHandlerData.sendJPushBroadcastReciver(context, extras);
        }
    }
}
