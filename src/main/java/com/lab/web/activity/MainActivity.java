/*
 * Hosts four web tabs in one container under a bottom NavView. The "index" extra picks the
 * starting tab, whose fragment gets the matching mWebSubUrls path as its "url" argument. A tab
 * switch hides every added fragment, adds or shows the chosen one, then posts message 1, whose
 * handler loads the path into the fragment's web view and decides whether to reload. mHandler also
 * receives the badge flag, a delayed push start and push-delivered urls, which the push receiver
 * and the launch intent feed in through receJPushMeg.
 */
package com.lab.web.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.android.pushservice.PushManager;
import com.baidu.frontia.Frontia;
import com.lab.web.MyApplication;
import com.lab.web.activity.service.MainService;
import com.lab.web.common.AppInfo;
import com.lab.web.common.update.UpdateAppService;
import com.lab.web.common.update.UpdateManager;
import com.lab.web.fragment.BaseFragment;
import com.lab.web.fragment.HomeSecFragment;
import com.lab.web.pushmessage.Utils;
import com.lab.web.view.NavView;
import com.bravavex.lab.wholesale.R;
import com.bravavex.lab.wholesale.jpush.JPushConfig;
import com.bravavex.lab.wholesale.jpush.JPushInit;
import com.bravavex.lab.wholesale.Manifest;
import com.bravavex.lab.wholesale.jpush.SwitchHandlerData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements BaseFragment.BackHomeListener {

	/**
	 * Message code for the badge result; the handler shows or hides the nav item badge using the
	 * Boolean carried in obj.
	 */
	public static final int GETCOUNT = 4498;

	private FragmentManager mFragmentManager;

	private BaseFragment mCurFragment;
	/**
	 * Indexed by tab position together with mFragments, uNavEvent and the four nav entries from
	 * initData, so all four must keep the same length and order.
	 */
	private String[] mWebSubUrls = { "site/index", "site/common", "cart/index", "member/index" };
	private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();

	List<Object> mNavData = new ArrayList<Object>();
	private NavView mNavView;

	/**
	 * Current tab position, 0 to 3; an "index" extra outside that range makes onCreate fail on the
	 * array lookup.
	 */
	private int index = 0;
	private long mWaitTime = 2000;
	private long mTouchTime = 0;

	/**
	 * True when the current tab was shown again rather than newly added; message 1 uses it to
	 * decide whether to reload.
	 */
	private boolean isAdd = false;

	private String[] uNavEvent = { "navAllGoods", "navCommonGoods", "navCart", "navMy" };
	private MainService mainService;

	@Override protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the starting tab is known for the rest of setup.
		index = getIntent().getIntExtra("index", 0);

		super.onCreate(savedInstanceState);

		mainService = new MainService(this, mHandler);
		mainService.getCount();

		// Push: 以apikey的方式登录
		Utils.logStringCache = Utils.getLogText(getApplicationContext());
		PushManager.startWork(getApplicationContext(), 1, Utils.getMetaValue(
				MainActivity.this, "YOUR_BAIDU_API_KEY"));
		MyApplication.getInstance().getSpUtil().setNowCompleteLogin(false);

		String userId = MyApplication.getInstance().getSpUtil().getUserId();
		if (!AppInfo.isEmpty(userId)) {
			// Message 2 starts the push service two seconds later, and only when a user id is
			// stored.
			mHandler.sendEmptyMessageDelayed(2, 2000);
			// 初始化JPUSH框架
			JPushInit.getJpush().init(getApplicationContext(), userId);
			String registrationId = JPushInterface.getRegistrationID(this);
			if (registrationId != null) {
				SwitchHandlerData.sendPushUserId(getApplicationContext(), userId, registrationId);
			}
		}

		mFragments.add(new BaseFragment());
		mFragments.add(new BaseFragment());
		mFragments.add(new BaseFragment());
		mFragments.add(new BaseFragment());

		mFragmentManager = getSupportFragmentManager();
		Bundle data = new Bundle();
		data.putString("url", mWebSubUrls[index]);
		// Only the starting fragment gets its arguments here; the others receive theirs when first
		// selected.
		mFragments.get(index).setArguments(data);
		FragmentTransaction ft = mFragmentManager.beginTransaction();

		ft.add(R.id.base_content_container, mFragments.get(index));
		ft.commit();
		mCurFragment = mFragments.get(index);

		// commit only schedules the transaction, so the first page is loaded a second later rather
		// than at once.
		mHandler.sendEmptyMessageDelayed(1, 1000);

		// checkUpdate

		long currtime = System.currentTimeMillis();
		long pretime = UpdateManager.Instance().getUpdateTime(myContext);
		// 12 * 3600 * 1000 is 43,200,000 ms, so the automatic update check runs only when the
		// stored update time is more than twelve hours old.
		if (currtime - pretime > 12 * 3600 * 1000) {
			System.out.println("自动检查更新！");
			UpdateManager.Instance().checkUpdate(myContext, true);
		}

		getIntent().getStringExtra("notificationUrl");

		Message msgs = new Message();
		// Passes the launch "isShow" flag through the GETCOUNT path to set the nav badge.
		msgs.obj = getIntent().getBooleanExtra("isShow", false);
		msgs.what = GETCOUNT;
		mHandler.sendMessage(msgs);

		initJPush();
	}

	private void initJPush() {

		// Push: 绑定jpush推送相关广播接受者
		jpushReceive = new ReceiveJPUSHMessageBroadcastReciver();
		IntentFilter intentFilterJPUSH = new IntentFilter();
		intentFilterJPUSH.addAction(JPushConfig.ACTION_JPUSH_RECEIVE_MESSAGE);
		// Only broadcasts from senders holding this permission are delivered; the receiver is
		// unregistered in onDestroy.
		registerReceiver(jpushReceive, intentFilterJPUSH, Manifest.permission.JPUSH_MESSAGE, null);

		String fromType = getIntent().getStringExtra("FROM");
		// A launch from a push notification carries its payload in JPUSH_DATA, which is handled
		// the same way as a live broadcast.
		if (fromType != null && fromType.equals("JPUSH")) {
			String jPushData = getIntent().getStringExtra("JPUSH_DATA");
			if (!TextUtils.isEmpty(jPushData)) {
				receJPushMeg(jPushData);
			}
		}
	}

	private void receJPushMeg(String jPushData) {
		try {
			JSONObject extJSON;
			// Callers skip an empty payload; a malformed one throws JSONException and is only
			// logged, and no url is opened.
			extJSON = new JSONObject(jPushData);
			// A payload with no "url" key, or a null url, posts nothing.
			if (extJSON != null && !extJSON.isNull("url")) {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = extJSON.getString("url");
				mHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Loads the current tab's path into its web view. On a tab that was shown again,
				// tabs 1 and 2 always reload, while tab 0 reloads only after a fresh login and
				// then clears that flag, so later visits do not reload.
				setCurWebView(mCurFragment.getWebView(), mWebSubUrls[index]);
				if (isAdd) {
					if (index == 1 || index == 2) {
						reloadPage();
					}
					if (index == 0) {
						boolean isNowCompleteLogin = MyApplication.getInstance().getSpUtil().getNowCompleteLogin();
						if (isNowCompleteLogin) {
							reloadPage();
							MyApplication.getInstance().getSpUtil().setNowCompleteLogin(false);
						}
					}
				}
				if (index == 2) {
					mCurFragment.setHideBackView();
				}
			} else if (msg.what == 2) {
				// 百度准备初始化
				boolean isInit = Frontia.init(getApplicationContext(), "YOUR_BAIDU_API_KEY");
				if (isInit) {
					if (null != Frontia.getPush()) {
						Frontia.getPush().start();
					}
				}
			} else if (msg.what == 3) {
				// Opens the pushed url in a new BaseActivity screen.
				String url = (String) msg.obj;
				Intent intent = new Intent();
				intent.putExtra("url", url);
				intent.setClass(myContext, BaseActivity.class);
				startActivity(intent);
			} else if (msg.what == MainActivity.GETCOUNT) {
				// 获取角标的结果
				if (mNavView != null) {
					// The badge result can arrive before the nav view exists; the null check drops
					// it in that case.
					mNavView.itemView.isShow((Boolean) msg.obj);
				}
			}
		};
	};

	@Override protected void onStart() {

		super.onStart();
	}

	@Override protected void onResume() {
		super.onResume();
		System.out.println("onResume Fragment !!  ");

	}

	@Override protected void initView() {
		super.initView();
		initData();
		if (mBackView != null) {
			mBackView.setVisibility(View.GONE);
		}
		mNavView = new NavView(myContext, mNavData, NavView.NavType.BOTTOM);
		mNavView.setChoosePos(index);
		mNavView.show();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		mNavigationLayout.addView(mNavView, params);

		mNavView.setOnCheckedChangeListener(new NavView.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(View view, int pos) {
				// The analytics event name is taken from uNavEvent at the same position.
				MobclickAgent.onEvent(myContext, uNavEvent[pos]);

				BaseFragment to = mFragments.get(pos);
				FragmentTransaction ft = obtainFragmentTransaction(pos);
				// Hides every added fragment first, so only the chosen one is visible even if
				// several were added earlier.
				for (Fragment fragment : mFragments) {
					if (fragment.isAdded()) {
						ft.hide(fragment);
					}
				}
				// Reselecting the current tab does nothing, since this transaction is then never
				// committed.
				if (mCurFragment != to) {
					if (!to.isAdded()) {
						isAdd = false;
						if (to instanceof HomeSecFragment) {
							Bundle data = new Bundle();
							data.putString("subUrl", mWebSubUrls[pos]);
							to.setArguments(data);
						} else {
							Bundle data = new Bundle();
							data.putString("url", mWebSubUrls[pos]);
							mFragments.get(pos).setArguments(data);
						}
						// commitAllowingStateLoss lets the switch run even after state has been
						// saved, at the cost of that change not being restored.
						ft.hide(mCurFragment).add(R.id.base_content_container, to).commitAllowingStateLoss();
					} else {
						isAdd = true;
						ft.hide(mCurFragment).show(to).commitAllowingStateLoss();
						if (to instanceof HomeSecFragment) {
							((HomeSecFragment) to).updateTitle();
						} else {
							to.updateTitle();
						}
					}
					mCurFragment = to;
					index = pos;
					// Message 1 runs 100 ms later to load the tab's path. For example, switching
					// from tab 0 to an already added tab 2 sets isAdd to true, so the handler
					// reloads tab 2 and hides its back view.
					mHandler.sendEmptyMessageDelayed(1, 100);
				}

			}
		});
		mNavView.setOnCenterClickListener(new NavView.OnCenterClickListener() {

			@Override public void onCenterClick(View view) {
				// The nav view's center button forwards the click to the current tab's web view.
				mCurFragment.getWebView().publishClick();
			}
		});
	}

	private void initData() {
		// Builds the four nav entries in tab order, each with an icon glyph, its size and a label.
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("image", "\ue3a5");
		map.put("imgsize", 18);
		map.put("text", "全部商品");
		mNavData.add(map);
		Map<Object, Object> map1 = new HashMap<Object, Object>();
		map1.put("image", "\ue342");
		map1.put("imgsize", 20);
		map1.put("text", "常用商品");
		mNavData.add(map1);
		Map<Object, Object> map2 = new HashMap<Object, Object>();
		map2.put("image", "\ue308");
		map2.put("imgsize", 18);
		map2.put("text", "进货车");
		mNavData.add(map2);
		Map<Object, Object> map3 = new HashMap<Object, Object>();
		map3.put("image", "\ue305");
		map3.put("imgsize", 20);
		map3.put("text", "我的");
		mNavData.add(map3);
	}

	private FragmentTransaction obtainFragmentTransaction(int index) {
		// Returns a new transaction on each call, since a committed transaction cannot be reused.
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		return ft;
	}

	@Override public void backHome() {
		// Selects the first tab in the nav view when a fragment asks to go home.
		mNavView.setCheckedState(0);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
			long currentTime = System.currentTimeMillis();
			// mTouchTime starts at 0, so the first back press only shows the toast. For example,
			// presses at 10,000 ms and 11,500 ms differ by 1,500, which is under 2,000, so the app
			// exits; a second press at 12,500 ms would instead show the toast again and restart
			// the window.
			if ((currentTime - mTouchTime) >= mWaitTime) {
				Toast.makeText(myContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mTouchTime = currentTime;
			} else {
				Intent intent = new Intent(myContext, UpdateAppService.class);
				getApplicationContext().stopService(intent);
				finish();
				// The update service is stopped and the process is killed, so nothing keeps
				// running after the second press.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private ReceiveJPUSHMessageBroadcastReciver jpushReceive;

	private class ReceiveJPUSHMessageBroadcastReciver extends BroadcastReceiver {

		@Override public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(JPushConfig.ACTION_JPUSH_RECEIVE_MESSAGE)) {
				String jPushData = intent.getStringExtra("JPUSH_DATA");
				// Empty payloads are ignored; the rest go through receJPushMeg, which posts
				// message 3 when the payload has a url.
				if (!TextUtils.isEmpty(jPushData)){
				    receJPushMeg(jPushData);
				}
			}
		}

	}

	@Override protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(jpushReceive);
	}
}
