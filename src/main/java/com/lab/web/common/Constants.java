package com.lab.web.common;

import android.os.Environment;

public class Constants {
	/** 应用在外部存储上的目录 */
	public static String baseRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/limi2";

	/** 页面地址，相对地址如 "site/index" 在其下加载 */
	public static String WEB_URL = "http://localhost:8080/";

	/** 接口地址，如 "FUserMobileDevice/FUserMobileDeviceSave" 在其下请求 */
	public static String API_URL = "http://localhost:8080/api/";
}
