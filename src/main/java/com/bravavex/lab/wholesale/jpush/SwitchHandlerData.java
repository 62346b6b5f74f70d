/*
 * Routes push payloads into the app. isLogin first restores the cached user id and type from
 * stored preferences when either is null, then passes the payload to switchClazz, which opens
 * MainActivity with the raw content under JPUSH_DATA. sendJPushBroadcastReciver rebroadcasts a
 * payload under the shared action to permission holders, and sendPushUserId reports this device
 * and its push channel to the server.
 */
package com.bravavex.lab.wholesale.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.bravavex.lab.wholesale.Manifest;
import com.lab.web.MyApplication;
import com.lab.web.activity.MainActivity;
import com.lab.web.common.AppInfo;
import com.lab.web.common.net.NetManager;

import java.util.Map;

public class SwitchHandlerData {
    public static void isLogin(String content, Context mContext, int status) {
        // Both fields are reloaded if either one is missing, so they come from the same stored
        // source.
        if (MyApplication.uid == null || MyApplication.uType == null) {
            MyApplication.uid = MyApplication.getInstance().getSpUtil().getUserId();
            MyApplication.uType = MyApplication.getInstance().getSpUtil().getUserType();
        }
        switchClazz(content, mContext);
    }

    public static void switchClazz(String content, Context mContext) {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("FROM", "JPUSH");
        intent.putExtra("JPUSH_DATA", content);
        // CLEAR_TOP reuses an existing MainActivity by removing the activities above it, and
        // NEW_TASK allows starting from a non-activity context such as a receiver.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 发送极光推送消息广播
     * */
    public static void sendJPushBroadcastReciver(Context mContext, String jPushData) {
        Intent in = new Intent();
        in.setAction(JPushConfig.ACTION_JPUSH_RECEIVE_MESSAGE);
        in.putExtra("JPUSH_DATA", jPushData);
        // Only receivers that hold the JPUSH_MESSAGE permission get this broadcast.
        mContext.sendBroadcast(in, Manifest.permission.JPUSH_MESSAGE);
    }

    /**
     * 发送推送UserId
     */
    public static void sendPushUserId(Context context, String userId, String channelId) {
        String subUrl = "FUserMobileDevice/FUserMobileDeviceSave";
        Map<String, Object> params = AppInfo.getCommonParams();
        params.put("UserId", userId);
        params.put("DeviceOS", 3);   //设备操作系统
        params.put("DeviceModel", Build.MODEL);
        params.put("UniqueNumber", AppInfo.getDeviceId(context));
        // The channelId argument is sent under the BaiduPushId key.
        params.put("BaiduPushId", channelId);
        params.put("isLogin", true);
        // The response is only logged; nothing is retried if the request fails.
        NetManager.Instance().JSONRequestData(context, subUrl, params, new NetManager.ResultCallback() {
            @Override
            public void resultData(String str) {
                System.out.println("success1 : " + str);
                Log.d("JPush", "success1 : " + str);
            }
        });
    }
}
