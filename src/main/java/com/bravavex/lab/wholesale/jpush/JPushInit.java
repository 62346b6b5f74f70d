/*
 * Sets up push messaging for one user. init starts the SDK, registers an alias made from the id
 * plus the environment suffix, installs a default notification style, and caps how many
 * notifications stay in the tray. The class is a lazily created singleton reached through
 * getJpush. setAlias and setLatestNotificationNumber are static and can be called on their own,
 * while stopPush and resumePush forward straight to the SDK.
 */
package com.bravavex.lab.wholesale.jpush;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

public class JPushInit {
    private static final String TAG = "JPush";
    private static JPushInit jPushInit;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized JPushInit getJpush() {
        if (jPushInit == null) {
            jPushInit = new JPushInit();
        }
        return jPushInit;
    }

    /**
     * 初始化推送
     * Alias 用户唯一ID
     */
    public void init(final Context mContext, String id) {
        Log.d(TAG, "极光推送初始化开始");
        JPushInterface.init(mContext);
        JPushInterface.setDebugMode(false); //关闭调试
        JPushInterface.getRegistrationID(mContext);
        // The alias is the id joined with JPUSHINIT; a null id becomes "null_test" through string
        // concatenation.
        setAlias(mContext, id + JPushConfig.JPUSHINIT);
        Log.d(TAG, "极光推送别名Alias：" + id + JPushConfig.JPUSHINIT);

        /**设置通知提示方式 - 声音、震动、闪灯*/
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(mContext);

        /**设置通知栏小图标*/
        if (JPushConfig.noticeLog != 0) {
            // Only set when noticeLog is nonzero, so a zero resource id leaves the builder's own
            // icon untouched.
            builder.statusBarDrawable = JPushConfig.noticeLog;
        }
        // Auto-cancel clears a notification when it is tapped; DEFAULT_ALL turns on sound,
        // vibration and lights together.
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        builder.notificationDefaults = Notification.DEFAULT_ALL;

        // Registered only after all fields are set, so the installed builder carries the icon and
        // flags above.
        JPushInterface.setDefaultPushNotificationBuilder(builder);

        /**设置通知栏最多保留的推送条数*/
        setLatestNotificationNumber(mContext, JPushConfig.Message_Count);

        Log.d(TAG, "极光推送初始化成功");
    }

    /*设置别名并记录结果*/
    public static void setAlias(final Context mContext, String alias) {
            JPushInterface.setAlias(mContext, alias, new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    // Runs later, when the SDK reports back; code 0 counts as success, and any
                    // other code is only logged, with no retry.
                    Log.d(TAG, code + "-发送状态");

                    switch (code) {
                        case 0:
                            Log.d(TAG, "发送极光别名成功");
                            break;

                        default:
                            Log.d(TAG, "发送极光别名失败");
                            break;
                    }
                }
            });

    }

    /*
    * 停止推送
    */
    public void stopPush(Context mContext) {
        JPushInterface.stopPush(mContext);
    }

    /*
    * 恢复推送
    */
    public void resumePush(Context mContext) {
        JPushInterface.resumePush(mContext);
    }

    /*
    * 设置保留最大的推送条数
    */
    public static void setLatestNotificationNumber(Context context, int maxNum) {
        JPushInterface.setLatestNotificationNumber(context, maxNum);
    }
}
