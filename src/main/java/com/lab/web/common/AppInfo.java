package com.lab.web.common;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AppInfo {
	public static int screenWidth;
	public static int screenHeight;
	public static float density;
	public static float ratio;
	/** 设计稿宽度 */
	public static float defaultScreenWidth = 720f;
	/** 购物车数量，-1 表示未知 */
	public static int shopcartNum = -1;
	public static String PreUrl = "";
	public static String callbackUrl = "";
	public static String orderId = "";

	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * 统计用的页面名：去掉域名和参数，如 "http://host/site/index?id=1" 为 "site/index"
	 */
	public static String getPageByUrl(String url) {
		Uri uri = Uri.parse(url);
		String path = uri.getScheme() == null ? url : uri.getPath();
		int q = path.indexOf('?');
		if (q >= 0) {
			path = path.substring(0, q);
		}
		return path.startsWith("/") ? path.substring(1) : path;
	}

	public static int dipTopx(Context context, float dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}

	public static String getFileName(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** Boolean true 或 "true" */
	public static boolean ParseBoolean(Object obj) {
		if (obj instanceof Boolean) {
			return (Boolean) obj;
		}
		return obj != null && "true".equalsIgnoreCase(obj.toString());
	}

	/** 数字（含 Gson 的 Double）和数字字符串，null 为 0 */
	public static int ParseInteger(Object obj) {
		if (obj == null) {
			return 0;
		}
		if (obj instanceof Number) {
			return ((Number) obj).intValue();
		}
		return (int) Double.parseDouble(obj.toString());
	}

	/** 每次新建，调用方往里添加参数 */
	public static Map<String, Object> getCommonParams() {
		return new HashMap<String, Object>();
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
