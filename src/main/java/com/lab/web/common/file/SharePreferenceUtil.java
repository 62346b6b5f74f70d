package com.lab.web.common.file;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
	private SharedPreferences sp;

	public SharePreferenceUtil(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getUserId() {
		return sp.getString("userId", "");
	}

	public void setUserId(String userId) {
		sp.edit().putString("userId", userId).commit();
	}

	public String getUserType() {
		return sp.getString("userType", "user");
	}

	public void setUserType(String userType) {
		sp.edit().putString("userType", userType).commit();
	}

	public boolean getIsFirstOpen() {
		return sp.getBoolean("isFirstOpen", true);
	}

	/** 刚刚完成登录，首页需要刷新 */
	public boolean getNowCompleteLogin() {
		return sp.getBoolean("nowCompleteLogin", false);
	}

	public void setNowCompleteLogin(boolean flag) {
		sp.edit().putBoolean("nowCompleteLogin", flag).commit();
	}
}
