/*
 * Shows the welcome layout, starts the push library, then moves on through mHandler. Message 1
 * opens MainActivity, and message 2 opens GuidActivity with the collected guide image list; each
 * finishes this screen so it leaves the back stack. The background thread started in onCreate
 * posts message 1. loadGuidData runs only on a first open: it requests the ad list, loads every
 * listed image, and posts message 2 once all of them have answered.
 */
package com.lab.web.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.frontia.Frontia;
import com.lab.web.MyApplication;
import com.lab.web.common.AppInfo;
import com.lab.web.common.net.NetManager;
import com.bravavex.lab.wholesale.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {

	private ArrayList<String> mGuidSrcList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		//百度初始化
		Frontia.init(getApplicationContext(), "YOUR_BAIDU_API_KEY");

		new Thread(initDataRunnable).start();

	}

	@Override
	protected void initView() {
		super.initView();
		mTitleLayout.setVisibility(View.GONE);
	}

	/**
	 * Created on the main thread, so messages posted from the worker thread or from network
	 * callbacks are handled on the main thread, where starting activities is allowed.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			switch (msg.what) {
				case 1:
					intent.setClass(WelcomeActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
					break;
				case 2:
					intent.setClass(WelcomeActivity.this, GuidActivity.class);
					intent.putStringArrayListExtra("srcList", mGuidSrcList);
					startActivity(intent);
					finish();
					break;
			}
		}
	};

	private Runnable initDataRunnable = new Runnable() {
		@Override
		public void run() {
			mHandler.sendEmptyMessage(1);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void loadGuidData() {

		//1. 判断是否是第一次打开
		boolean isFirstOpen = MyApplication.getInstance().getSpUtil().getIsFirstOpen();
		if (isFirstOpen) {
			//2.如果第一次打开 加载 导航页图片数据
			String subUrl = "FAdvertisingPlace/GetList";

			Map<String, Object> params = AppInfo.getCommonParams();
			params.put("AdLocationCode", "3300");
			NetManager.Instance().JSONRequestData(myContext, subUrl, params, new NetManager.ResultCallback() {
				@Override
				public void resultData(String response) {
					System.out.println("" + response);
					if (response != null) {
						try {
							JSONObject responseObj = new JSONObject(response);
							boolean isBizSuccess = responseObj.getBoolean("IsBizSuccess");
							if (isBizSuccess) {
								JSONArray array = responseObj.getJSONObject("Data").getJSONArray("AdverPlaceResultList");
								if (array != null) {
									// Cleared before filling so that a repeated response does not
									// stack entries; the count check below compares against this
									// response's length.
									mGuidSrcList.clear();
									final int length = array.length();
									for (int i = 0; i < length; i++) {
										String src = array.getJSONObject(i).getString("Src");
										NetManager.Instance().requestImage(myContext, src, new NetManager.ResultCallback() {
											@Override
											public void resultData(String response) {
												mGuidSrcList.add(response);
												// Each image callback adds one entry, in the order
												// the replies arrive, so the guide opens on the last
												// reply. For example, three sources post message 2
												// when the third reply lands, and an empty list
												// never posts it.
												if (mGuidSrcList.size() == length) {
													mHandler.sendEmptyMessage(2);
												}

											}
										});
									}
								}
							} else {
								// A failed business result shows the server's error message, and
								// no guide is opened.
								showToast(myContext, responseObj.getString("BizErrorMsg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}
			});

		}
	}

}
