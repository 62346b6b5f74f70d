package com.lab.web.activity.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lab.web.MyApplication;
import com.lab.web.activity.MainActivity;
import com.lab.web.common.AppInfo;
import com.lab.web.common.net.NetManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 首页的后台请求
 */
public class MainService {
	private Context mContext;
	private Handler mHandler;

	public MainService(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	/**
	 * 取未读消息数，有未读时在“我的”上显示红点
	 */
	public void getCount() {
		Map<String, Object> params = AppInfo.getCommonParams();
		params.put("UserId", MyApplication.getInstance().getSpUtil().getUserId());
		NetManager.Instance().JSONRequestData(mContext, "FMessage/GetUnReadCount", params, new NetManager.ResultCallback() {
			@Override
			public void resultData(String str) {
				if (str == null) {
					return;
				}
				try {
					JSONObject obj = new JSONObject(str);
					if (obj.getBoolean("IsBizSuccess")) {
						Message msg = mHandler.obtainMessage(MainActivity.GETCOUNT);
						msg.obj = obj.getJSONObject("Data").getInt("Count") > 0;
						mHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
