/*
 * Holds shared static push settings: environment suffixes, tray notification limit, broadcast
 * action and extra keys, and the status-bar icon. JPushInit reads JPUSHINIT, noticeLog and
 * Message_Count, and SwitchHandlerData reads ACTION_JPUSH_RECEIVE_MESSAGE.
 */
package com.bravavex.lab.wholesale.jpush;

import com.bravavex.lab.wholesale.R;

public class JPushConfig {

    public static String PRO = "_pro";

    public static String RC = "_rc";

    public static String TEST = "_test";

    public static String DEV = "_dev";

    public static String JPUSHAPP_KEY = "YOUR_JPUSH_APP_KEY";

    /**
     * Passed to setLatestNotificationNumber during init to cap tray notifications.
     */
    public static Integer Message_Count = 5;

    public static boolean isForeground = false;

    public static String MESSAGE_RECEIVED_ACTION = "com.bravavex.lab.wholesale.MESSAGE_RECEIVED_ACTION";
    public static String KEY_TITLE = "title";
    public static String KEY_MESSAGE = "message";
    public static String KEY_EXTRAS = "extras";

    public static final String ACTION_JPUSH_RECEIVE_MESSAGE = "action_jpush_receive_message";

    /**
     * 推送通知图标
     */
    public static int noticeLog = R.drawable.applog;

    /**
     * Suffix appended to the user id to form the push alias, so user "1001" gets "1001_test".
     */
    public static final String JPUSHINIT = JPushConfig.TEST;

}
