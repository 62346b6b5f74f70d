/*
 * Base screen that hosts a MyWebView inside title, tab, content and navigation containers. It
 * answers the web view's callbacks for the title bar, cart badge and add-to-cart animation.
 * onCreate reads the "url" extra; if it is non-empty, it loads it and makes the main web view
 * current. mCurWebView and mCurUrl then steer back-key handling, reloads and result routing.
 * onActivityResult turns login results into refreshes, and camera or gallery picks into a
 * thumbnail that the current web view uploads. The update receiver and Umeng tracking are started
 * in onResume and undone in onPause.
 */
package com.lab.web.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lab.web.common.AppInfo;
import com.lab.web.common.ArcTranslateAnimation;
import com.lab.web.common.Constants;
import com.lab.web.common.ImageHelper;
import com.lab.web.common.update.UpdateAppReceiver;
import com.lab.web.data.SeralizableMap;
import com.lab.web.view.IconFontView;
import com.lab.web.view.MyWebView;
import com.bravavex.lab.wholesale.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class BaseActivity extends FragmentActivity implements MyWebView.MyWebViewListener {
	/**
	 * Action that the UpdateAppReceiver registered in onResume filters on.
	 */
	public static final String ACTION_UPDATE_APP_CHECKED = "ation.update.wholesale.app.check";
	
	protected Context myContext;
	protected ProgressDialog dialog;
	
	protected FrameLayout mTitleLayout;
	protected FrameLayout mTabLayout;
	protected FrameLayout mContentLayout;
	protected FrameLayout mNavigationLayout;
	
	protected MyWebView mMainWebView;
	/**
	 * The web view that back handling, reloadPage, file-chooser answers and activity results act
	 * on. It stays null until setCurWebView is called, which onCreate does only for a non-empty
	 * url.
	 */
	protected MyWebView mCurWebView;
	protected String mCurUrl;
	
	protected IconFontView mBackView;
	protected TextView mShopcartNumView;
	private UpdateAppReceiver updateAppReceiver = null;
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before initView, which uses url to decide whether to initialise the main web view.
		url = getIntent().getStringExtra("url");
		// Screens build their fragments anew from the intent, so a recreated screen restores none.
		super.onCreate(null);

		myContext = this;
	 	setContentView(R.layout.activity_base);
		initView();
		if (!TextUtils.isEmpty(url)) {
			mMainWebView.LoadUrl(url);
			setCurWebView(mMainWebView, url);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume : " + mCurUrl);
		if (mShopcartNumView != null) {
			// A count of zero still shows the badge with "0"; only a negative count hides it. The
			// view stays null until setAnim or shopcartNum has looked it up.
			if (AppInfo.shopcartNum >= 0) {
				System.out.println("onResume shopcartNum " + AppInfo.shopcartNum);
				mShopcartNumView.setVisibility(View.VISIBLE);
				mShopcartNumView.setText(AppInfo.shopcartNum + "");
			} else {
				mShopcartNumView.setVisibility(View.GONE);
			}
		}
		
		// 注册应用更新的监听器
		updateAppReceiver = new UpdateAppReceiver();
		// A new receiver is made on every resume. onPause unregisters it and clears the field, so
		// each register has exactly one matching unregister.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_UPDATE_APP_CHECKED);
		registerReceiver(updateAppReceiver, filter);
		
		// Android delivers onActivityResult before onResume, so on this page the chooser is
		// answered with null after any upload started there.
		if ("member/myinformation".equals(mCurUrl)) {
			System.out.println("回调，防止阻塞！");
			if (mCurWebView != null) {
				mCurWebView.ChooseFileCallMethod(null);
			}
		}
		MobclickAgent.onResume(myContext);
		// Page tracking uses the intent's url, not mCurUrl, so onPageStart here and onPageEnd in
		// onPause always name the same page.
		if (!AppInfo.isEmpty( url)) {
			MobclickAgent.onPageStart(AppInfo.getPageByUrl( url));
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (updateAppReceiver != null){
			unregisterReceiver(updateAppReceiver);
			updateAppReceiver = null;
		}
		MobclickAgent.onPause(myContext);
		if (!AppInfo.isEmpty( url)) {
			MobclickAgent.onPageEnd(AppInfo.getPageByUrl( url));
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("onStop BaseActivity =  " + url);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy BaseActivity =  " + url);
		if (mMainWebView != null) {
			mMainWebView.unRegisterReLoad();
		}
		if (mCurWebView != null) {
			// Content views are detached before the current view's inner WebView is destroyed;
			// with no current view, neither step runs.
			mContentLayout.removeAllViews();
			mCurWebView.getRefreshableView().destroy();
		}
	}
	
	protected void initView() {
		mTitleLayout = (FrameLayout)findViewById(R.id.base_title_container);
		mTabLayout = (FrameLayout)findViewById(R.id.base_tab_container);
		
		mContentLayout = (FrameLayout)findViewById(R.id.base_content_container);
		mNavigationLayout = (FrameLayout) findViewById(R.id.base_navigation_container);
		
		mMainWebView = (MyWebView) findViewById(R.id.base_main_webview);
		// A non-null but empty url still initialises the view here, though onCreate then loads
		// nothing for it.
		if (null != url) {
			mMainWebView.initData(this, url);
		}
		
		mBackView = (IconFontView) findViewById(R.id.base_back);
		mBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the shared previous-URL value before closing the screen.
				AppInfo.PreUrl = "";
				finish();
			}
		});
	}
	
	@Override
	public void updateTitle(RelativeLayout titleLayout) {
		// A non-null layout replaces the title contents, filling the container, with a 1dp divider
		// laid over its bottom edge. Null only makes the existing title visible.
		if (titleLayout != null) {
			System.out.println("update Title!!!");
			mTitleLayout.setVisibility(View.VISIBLE);
			mTitleLayout.removeAllViews();
			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			mTitleLayout.addView(titleLayout, flp);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppInfo.dipTopx(myContext, 1));
			lp.gravity = Gravity.BOTTOM;
			View line = new View(myContext);
			line.setBackgroundColor(getResources().getColor(R.color.line_bg_color));
			mTitleLayout.addView(line, lp);
		} else {
			mTitleLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void toggleTitle() {
		// INVISIBLE also counts as hidden here and becomes VISIBLE.
		if (mTitleLayout.getVisibility() == View.VISIBLE) {
			mTitleLayout.setVisibility(View.GONE);
		} else {
			mTitleLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void setCurWebView(MyWebView webView, String url) {
		System.out.println("cur page" + webView);
		this.mCurWebView = webView;
		this.mCurUrl = url;
	}
	
	public void reloadPage() {
		if (mCurWebView != null) {
			mCurWebView.LoadUrl("");
		}
	}
	
	public void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	public void showToast(Context context, int id) {
		String str = context.getResources().getString(id);
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			IconFontView backView = (IconFontView) findViewById(R.id.base_back);
			// back view added to the title bar at runtime with id 1
			IconFontView backNew = (IconFontView) findViewById(1);
			// The chooser is answered with null before any navigation. Then, in order: step back
			// in web history, else click the layout's back view, else click the runtime view with
			// id 1, else default handling.
			if (mCurWebView != null) {
				mCurWebView.ChooseFileCallMethod(null);
			}
			if (goBack()) {
				flag = true;
			} else if (backView != null) {
				// backView serves only as a presence check. mBackView was found by the same id in
				// initView, so its click clears PreUrl and finishes.
				mBackView.performClick();
				flag = true;
			} else if (backNew != null) {
				backNew.performClick();
				flag = true;
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	private boolean goBack() {
		boolean result = false;
		if (mCurWebView != null) {
			// Returns true only when the current web view has history, after stepping one page
			// back.
			if (mCurWebView.getRefreshableView().canGoBack()) {
				mCurWebView.getRefreshableView().goBack();
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 回调结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("BaseActivity onActivityResult!!! " + mCurUrl);
		// Request 2 carries a "code" extra that defaults to 0. Code 1 completes the login with the
		// web view's callback URL and broadcasts ACTION_RELOAD_VIEW app-wide; 2 reloads mCurUrl.
		// Any other value passes the "result" map back to the page.
		if (data != null && resultCode == RESULT_OK && requestCode == 2) {
			int code = data.getIntExtra("code", 0);
			System.out.println("code = " + code);
			if (code == 1) {
				System.out.println("登录成功，进行页面刷新！");
				// 登录成功，进行页面刷新
				if (mCurWebView != null) {
					String url = mCurWebView.getCallbackUrl();
					mCurWebView.clickLoginCompletion(1, url);
				}
				// 发送广播
				System.out.println("发送广播。。。");
				Intent intent = new Intent();
				intent.setAction(MyWebView.ACTION_RELOAD_VIEW);
				getApplicationContext().sendBroadcast(intent);
			} else if (code == 2) {
				System.out.println("重新刷新！");
				if (mCurWebView != null) {
					mCurWebView.LoadUrl(mCurUrl);
				}
			} else {
				SeralizableMap result = (SeralizableMap) data.getSerializableExtra("result");
				if (result != null && mCurWebView != null) {
					Map<Object, Object> map = result.getMap();
					mCurWebView.PageBackCallback(map);
				}
			}
		}
		// Independent of the block above: camera (4) and gallery (3) picks feed
		// ScaleImageBeforeCommit. Results other than RESULT_OK skip this block and leave the
		// chooser unanswered here.
		if (resultCode == RESULT_OK) {
			if (requestCode == 4) {
				// The camera result is read from a fixed file in the cache directory MyApplication
				// creates; if that file is absent, the chooser is answered with null.
				String path = Constants.baseRoot + "/cache/Camera/head_icon.jpg";
				System.out.println("路径：" + path);
				File fp = new File(path);
				if (fp.exists()) {
					ScaleImageBeforeCommit(path);
				} else {
					if (mCurWebView != null) {
						mCurWebView.ChooseFileCallMethod(null);
					}
				}
			} else if (requestCode == 3) {
				if (data != null) {
					Uri uri = data.getData();
					
					// Tries the URI's own path first, and resolves it through the activity only
					// when that yields an empty path.
					String path = ImageHelper.getAbsolutePathFromNoStandardUri(uri);
					if (AppInfo.isEmpty(path)) {
						path = ImageHelper.getAbsoluteImagePath((Activity) myContext, uri);
					}
					System.out.println("路径：" + path);
					ScaleImageBeforeCommit(path);
				} else {
					if (mCurWebView != null) {
						mCurWebView.ChooseFileCallMethod(null);
					}
				}
			}
		}
	}
	
	private void ScaleImageBeforeCommit(String path) {
		String imgName = AppInfo.getFileName(path);
		// The thumbnail goes into the camera cache directory under the returned name with a thumb_
		// prefix. For example, a.jpg becomes .../cache/Camera/thumb_a.jpg.
		String newImgName = "thumb_" + imgName;
		
		String newPath = Constants.baseRoot + "/cache/Camera/" + newImgName;
		try {
			ImageHelper.createImageThumbnail(myContext, path, newPath, 800, 90);
		} catch (IOException e) {
			// With no thumbnail nothing is uploaded, and the page's chooser gets null.
			e.printStackTrace();
			if (mCurWebView != null) {
				mCurWebView.ChooseFileCallMethod(null);
			}
			return;
		}
		if (mCurWebView != null) {
			mCurWebView.uploadImgToService(newPath);
		}
	}
	
	@Override
	public void showRiceBag() {
		setAnim();
	}
	
	public void setAnim() {
		System.out.println("baseActivity Anim !!!!!!!!!!!");
		// The overlay goes on the window's decor view, so the icon can move over the title bar
		// rather than staying inside the content containers.
		ViewGroup rootViews = (ViewGroup) getWindow().getDecorView();
		final FrameLayout animParentView = new FrameLayout(this);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		animParentView.setLayoutParams(flp);
		animParentView.setBackgroundResource(android.R.color.transparent);
		rootViews.addView(animParentView);
		
		final ImageView animView = new ImageView(this);
		animView.setImageResource(R.drawable.add_shopcart_anim_icon);
		animParentView.addView(animView);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		animView.setLayoutParams(lp);
		ScaleAnimation sa = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// One sine cycle over 500 ms. The scale starts and ends at 0.8, reaches 1.2 a quarter of
		// the way in and 0.4 at three quarters.
		sa.setInterpolator(new CycleInterpolator(1));
		sa.setDuration(500);
		animView.startAnimation(sa);
		sa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				int height = getResources().getDimensionPixelSize(R.dimen.title_height);
				// With a 1080×1920 screen, a 144 px title height and 5 dp = 15 px, the second
				// argument is 540 − 72 − 15 = 453. The fourth is 144 − 960 = −816, and the sixth
				// is −960.
				Animation anim1 = new ArcTranslateAnimation(0, AppInfo.screenWidth / 2 - height / 2 - AppInfo.dipTopx(myContext, 5), 0, height - AppInfo.screenHeight / 2, 0, -AppInfo.screenHeight / 2);
				anim1.setRepeatCount(0);
				anim1.setFillAfter(true);
				
				ScaleAnimation sa2 = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, 
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				sa2.setFillAfter(true);
				
				// The shrink to 10% and the arc run together for 1000 ms after a 300 ms delay.
				AnimationSet as = new AnimationSet(false);
				as.setInterpolator(new AccelerateInterpolator());
				as.setFillAfter(false);
				as.addAnimation(sa2);
				as.addAnimation(anim1);
				as.setStartOffset(300);
				as.setDuration(1000);
				animView.startAnimation(as);
				as.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						Toast.makeText(myContext, "商品已成功加入购物车！", Toast.LENGTH_SHORT).show();
						// The badge then shows the shared AppInfo.shopcartNum rather than a count
						// passed in.
						animParentView.removeView(animView);
						// The badge view is looked up lazily. If the layout has no such view, no badge
						// is set.
						if (mShopcartNumView == null) {
							mShopcartNumView = (TextView) findViewById(R.id.title_bar_shopcart_num);
						}
						if (mShopcartNumView != null) {
							mShopcartNumView.setVisibility(View.VISIBLE);
							mShopcartNumView.setText(AppInfo.shopcartNum + "");
						}
					}
				});
			}
		});
	}
	@Override
	public void shopcartNum(int shopcartNum) {
		// Counts of zero or below are ignored and leave the badge as it was. Only the first lookup
		// makes the badge visible; later calls change its text only.
		if (shopcartNum > 0) {
			if (mShopcartNumView == null) {
				View view = findViewById(R.id.title_bar_shopcart_num);
				if (view != null) {
					mShopcartNumView = (TextView) view;
					mShopcartNumView.setVisibility(View.VISIBLE);
					mShopcartNumView.setText(shopcartNum + "");
				}
			} else {
				mShopcartNumView.setText(shopcartNum + "");
			}
		}
	}
}
