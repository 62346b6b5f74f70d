package com.lab.web.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lab.web.MyApplication;
import com.lab.web.activity.BaseActivity;
import com.lab.web.common.AppInfo;
import com.lab.web.common.Constants;
import com.lab.web.common.file.SharePreferenceUtil;
import com.lab.web.common.net.NetManager;
import com.lab.web.data.SeralizableMap;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.Map;

/**
 * 网页容器：页面通过名为 "app" 的 JavascriptInterface 调用原生功能
 */
public class MyWebView extends FrameLayout {
	public static final String ACTION_RELOAD_VIEW = "ation.reload.view";

	public interface MyWebViewListener {
		void updateTitle(RelativeLayout titleLayout);

		void toggleTitle();

		void showRiceBag();

		void shopcartNum(int shopcartNum);
	}

	public interface NotifyBackHomeListener {
		void backHome();
	}

	private WebView mWebView;
	private View mErrorView;
	private MyWebViewListener mListener;
	private NotifyBackHomeListener mBackHomeListener;
	private TitleLayout mTitleLayout;
	private boolean mIsHideBackView = false;
	private String mCallbackUrl = "";
	private ValueCallback<Uri[]> mFileCallback;
	private BroadcastReceiver mReloadReceiver;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Gson mGson = new Gson();

	public MyWebView(Context context) {
		super(context);
		init();
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	private void init() {
		mWebView = new WebView(getContext());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new AppBridge(), "app");
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (mErrorView != null) {
					mErrorView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (mErrorView != null) {
					mErrorView.setVisibility(View.VISIBLE);
				}
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
				mFileCallback = filePathCallback;
				showChooseDialog();
				return true;
			}
		});
		addView(mWebView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 绑定所在页面，并注册刷新广播
	 */
	public void initData(BaseActivity activity, String url) {
		mListener = activity;
		if (mReloadReceiver == null) {
			mReloadReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					LoadUrl("");
				}
			};
			getContext().getApplicationContext().registerReceiver(mReloadReceiver, new IntentFilter(ACTION_RELOAD_VIEW));
		}
	}

	public void unRegisterReLoad() {
		if (mReloadReceiver != null) {
			getContext().getApplicationContext().unregisterReceiver(mReloadReceiver);
			mReloadReceiver = null;
		}
	}

	/**
	 * "" 刷新当前页，相对地址在 WEB_URL 下加载
	 */
	public void LoadUrl(String url) {
		if (AppInfo.isEmpty(url)) {
			mWebView.reload();
		} else if (url.contains("://")) {
			mWebView.loadUrl(url);
		} else {
			mWebView.loadUrl(Constants.WEB_URL + url);
		}
	}

	public WebView getRefreshableView() {
		return mWebView;
	}

	/** 加载失败时显示，直到下次开始加载；点击重新加载 */
	public void setErrorView(View errorView) {
		mErrorView = errorView;
		mErrorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadUrl("");
			}
		});
	}

	public void setBackHomeListener(NotifyBackHomeListener listener) {
		mBackHomeListener = listener;
	}

	public void setIsHideBackView(boolean isHide) {
		mIsHideBackView = isHide;
		hideBackView();
	}

	private void hideBackView() {
		if (mTitleLayout != null && mTitleLayout.getBackView() != null) {
			mTitleLayout.getBackView().setVisibility(mIsHideBackView ? View.GONE : View.VISIBLE);
		}
	}

	/** 重新显示页面最近设置的标题 */
	public void setTitleLayout() {
		setTitleLayout(mTitleLayout);
	}

	public void setTitleLayout(RelativeLayout titleLayout) {
		if (mListener != null) {
			mListener.updateTitle(titleLayout);
		}
	}

	public String getCallbackUrl() {
		return mCallbackUrl;
	}

	/** 登录完成：加载回调地址，没有时刷新 */
	public void clickLoginCompletion(int code, String url) {
		LoadUrl(url);
	}

	public void PageBackCallback(Map<Object, Object> map) {
		callPage("pageBackCallback(" + mGson.toJson(map) + ")");
	}

	/** 上传图片，再把服务器的返回交给页面 */
	public void uploadImgToService(String path) {
		NetManager.Instance().uploadImage(getContext(), path, new NetManager.ResultCallback() {
			@Override
			public void resultData(String str) {
				callPage("uploadImgCallback(" + str + ")");
			}
		});
	}

	/** 回答页面的选择文件，并清除 */
	public void ChooseFileCallMethod(Uri[] value) {
		if (mFileCallback != null) {
			mFileCallback.onReceiveValue(value);
			mFileCallback = null;
		}
	}

	public void publishClick() {
		callPage("publishClick()");
	}

	private void callPage(String js) {
		mWebView.loadUrl("javascript:" + js);
	}

	/** 拍照、相册或取消 */
	private void showChooseDialog() {
		new AlertDialog.Builder(getContext())
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							File file = new File(Constants.baseRoot + "/cache/Camera/head_icon.jpg");
							file.getParentFile().mkdirs();
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
							((Activity) getContext()).startActivityForResult(intent, 4);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setType("image/*");
							((Activity) getContext()).startActivityForResult(intent, 3);
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ChooseFileCallMethod(null);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						ChooseFileCallMethod(null);
					}
				})
				.show();
	}

	private Map<Object, Object> parseMap(String json) {
		return mGson.fromJson(json, new TypeToken<Map<Object, Object>>() {}.getType());
	}

	/**
	 * 页面调用的方法，都在主线程中执行
	 */
	public class AppBridge {

		@JavascriptInterface
		public void setTitle(final String json) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					TitleLayout titleLayout = new TitleLayout(getContext(), parseMap(json));
					titleLayout.setTitleClickEvent(new TitleLayout.ClickEvent() {
						@Override
						public void titleClickListener(Map<Object, Object> childMap) {
							callPage(childMap.get("event") + "(" + mGson.toJson(childMap) + ")");
						}
					});
					mTitleLayout = titleLayout;
					hideBackView();
					setTitleLayout(titleLayout);
				}
			});
		}

		@JavascriptInterface
		public void toggleTitle() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mListener.toggleTitle();
				}
			});
		}

		@JavascriptInterface
		public void showRiceBag() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mListener.showRiceBag();
				}
			});
		}

		@JavascriptInterface
		public void shopcartNum(final int num) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					AppInfo.shopcartNum = num;
					mListener.shopcartNum(num);
				}
			});
		}

		@JavascriptInterface
		public void backHome() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mBackHomeListener != null) {
						mBackHomeListener.backHome();
					}
				}
			});
		}

		@JavascriptInterface
		public void openPage(final String url, final String callbackUrl) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mCallbackUrl = callbackUrl;
					Intent intent = new Intent(getContext(), BaseActivity.class);
					intent.putExtra("url", url);
					((Activity) getContext()).startActivityForResult(intent, 2);
				}
			});
		}

		@JavascriptInterface
		public void login(final String userId, final String userType) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					SharePreferenceUtil sp = MyApplication.getInstance().getSpUtil();
					sp.setUserId(userId);
					sp.setUserType(userType);
					MyApplication.getInstance().initUser();
					sp.setNowCompleteLogin(true);
					Activity activity = (Activity) getContext();
					if (activity.getCallingActivity() != null) {
						Intent data = new Intent();
						data.putExtra("code", 1);
						activity.setResult(Activity.RESULT_OK, data);
						activity.finish();
					}
				}
			});
		}

		@JavascriptInterface
		public void closePage(final int code, final String resultJson) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Intent data = new Intent();
					data.putExtra("code", code);
					if (!AppInfo.isEmpty(resultJson)) {
						SeralizableMap result = new SeralizableMap();
						result.setMap(parseMap(resultJson));
						data.putExtra("result", result);
					}
					Activity activity = (Activity) getContext();
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
				}
			});
		}

		@JavascriptInterface
		public void wxPay(final String orderId, final String callbackUrl, final String payJson) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					AppInfo.orderId = orderId;
					AppInfo.callbackUrl = callbackUrl;
					Map<Object, Object> pay = parseMap(payJson);
					PayReq req = new PayReq();
					req.appId = (String) pay.get("appid");
					req.partnerId = (String) pay.get("partnerid");
					req.prepayId = (String) pay.get("prepayid");
					req.nonceStr = (String) pay.get("noncestr");
					req.timeStamp = String.valueOf(pay.get("timestamp"));
					req.packageValue = (String) pay.get("package");
					req.sign = (String) pay.get("sign");
					req.transaction = orderId;
					WXAPIFactory.createWXAPI(getContext(), req.appId).sendReq(req);
				}
			});
		}
	}
}
