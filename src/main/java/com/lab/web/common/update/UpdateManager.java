package com.lab.web.common.update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.lab.web.activity.BaseActivity;
import com.lab.web.common.AppInfo;
import com.lab.web.common.net.NetManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 检查更新：有新版本时发出 ACTION_UPDATE_APP_CHECKED 广播，由 UpdateAppReceiver 提示下载
 */
public class UpdateManager {
	private static final String SP_NAME = "update";
	private static final String KEY_UPDATE_TIME = "updateTime";
	private static UpdateManager instance;

	public static synchronized UpdateManager Instance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}

	/** 上次检查的时间，从未检查为 0 */
	public long getUpdateTime(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(KEY_UPDATE_TIME, 0);
	}

	/**
	 * @param isAuto 是否自动检查（应用只做自动检查）
	 */
	public void checkUpdate(final Context context, boolean isAuto) {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		sp.edit().putLong(KEY_UPDATE_TIME, System.currentTimeMillis()).commit();

		final int versionCode = getVersionCode(context);
		Map<String, Object> params = AppInfo.getCommonParams();
		params.put("VersionCode", versionCode);
		NetManager.Instance().JSONRequestData(context, "FAppVersion/GetNewVersion", params, new NetManager.ResultCallback() {
			@Override
			public void resultData(String str) {
				if (str == null) {
					return;
				}
				try {
					JSONObject obj = new JSONObject(str);
					JSONObject data = obj.optJSONObject("Data");
					if (obj.getBoolean("IsBizSuccess") && data != null && data.getInt("VersionCode") > versionCode) {
						Intent intent = new Intent(BaseActivity.ACTION_UPDATE_APP_CHECKED);
						intent.putExtra("VersionCode", data.getInt("VersionCode"));
						intent.putExtra("VersionName", data.optString("VersionName"));
						intent.putExtra("DownloadUrl", data.getString("DownloadUrl"));
						intent.putExtra("Description", data.optString("Description"));
						context.sendBroadcast(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
