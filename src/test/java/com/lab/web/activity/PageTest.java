/*
 * Tests BaseActivity as a page screen driven through its WebView shadow and the "app" JavaScript
 * bridge. It covers history-aware back, title bars built from JSON, the cart badge and fly-to-cart
 * toast, login and closePage results handed back to the opener, photo pick and camera capture from
 * the file chooser, and the WeChat pay hand-off. open builds a page screen for a relative url, web
 * returns its WebView shadow, and app casts the registered bridge so tests can call it the way
 * page script would. Most bridge calls are followed by idleFor(0) so due messages run before
 * results are read.
 */
package com.lab.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bravavex.lab.wholesale.R;
import com.bravavex.lab.wholesale.wxapi.WXPayEntryActivity;
import com.lab.web.MyApplication;
import com.lab.web.TestHost;
import com.lab.web.common.AppInfo;
import com.lab.web.common.Constants;
import com.lab.web.view.CenterTabView;
import com.lab.web.view.MyWebView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;


/** A page screen and what its page asks through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class PageTest {
	@Rule
	public TestHost host = new TestHost();

	@After
	public void tearDown() {
		// The WXAPIFactory pay flag is static, so resetting it after each test keeps the unpaid
		// path as every test's starting state.
		WXAPIFactory.setPaidForTest(false);
	}

	/**
	 * The screen takes its page as a relative "url" extra; the first test checks that
	 * Constants.WEB_URL is put in front of it on load.
	 */
	private static BaseActivity open(String url) {
		return Robolectric.buildActivity(BaseActivity.class, new Intent().putExtra("url", url)).setup().get();
	}

	private static ShadowWebView web(BaseActivity page) {
		return shadowOf(page.mCurWebView.getRefreshableView());
	}

	private static MyWebView.AppBridge app(BaseActivity page) {
		return (MyWebView.AppBridge) web(page).getJavascriptInterface("app");
	}

	@Test
	public void aPageScreenLoadsItsUrlGoesBackInHistoryThenCloses() {
		BaseActivity page = open("goods/detail?id=1");
		assertEquals(Constants.WEB_URL + "goods/detail?id=1", web(page).getLastLoadedUrl());
		// the user followed a link inside the page
		web(page).pushEntryToHistory(Constants.WEB_URL + "goods/detail?id=1");
		web(page).pushEntryToHistory(Constants.WEB_URL + "goods/detail?id=2");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, web(page).getGoBackInvocations());
		assertFalse(page.isFinishing());
		page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(page.isFinishing());

		BaseActivity other = open("goods/list");
		// The title bar's base_back button finishes the screen directly.
		other.findViewById(R.id.base_back).performClick();
		assertTrue(other.isFinishing());

		// a tab's page that fails to load keeps its error view up until a tap's reload starts
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestHost.idleFor(1000);
		WebView tab = main.mCurWebView.getRefreshableView();
		WebViewClient client = shadowOf(tab).getWebViewClient();
		View error = main.findViewById(R.id.error_page);
		String url = shadowOf(tab).getLastLoadedUrl();
		// Replays a failed load in order: started, error, finished. The error view must stay
		// visible after onPageFinished.
		client.onPageStarted(tab, url, null);
		client.onReceivedError(tab, WebViewClient.ERROR_CONNECT, "refused", url);
		client.onPageFinished(tab, url);
		assertEquals(View.VISIBLE, error.getVisibility());
		// Tapping the error view reloads; the view hides only when the next onPageStarted arrives,
		// not at the tap.
		error.performClick();
		assertEquals(1, shadowOf(tab).getReloadInvocations());
		client.onPageStarted(tab, url, null);
		assertEquals(View.GONE, error.getVisibility());
	}

	@Test
	public void thePagesTitleBarIsBuiltAndItsTapsAct() {
		BaseActivity page = open("goods/list");
		// The title JSON has left, center and right arrays; children 0, 1 and 2 of the title view
		// are their containers, and the CenterTabView is the first child of the center one.
		app(page).setTitle("{left:[{type:'textButtonType',text:'\ue376',event:'clickEvent',value:'Back'}],"
				+ "center:[{text:'全部',event:'switchTab',checked:true},{text:'促销',event:'switchTab'}],"
				+ "right:[{type:'textButtonType',text:'编辑',text2:'完成',event:'editList'},"
				+ "{type:'textButtonType',text:'购',event:'clickEvent',isShowWeb:true,url:'cart/index'}]}");
		TestHost.idleFor(0);
		ViewGroup title = (ViewGroup) page.mTitleLayout.getChildAt(0);
		CenterTabView tabs = (CenterTabView) ((ViewGroup) title.getChildAt(1)).getChildAt(0);
		assertEquals(2, tabs.getChildCount());

		tabs.getChildAt(1).performClick();
		// A switchTab tab calls the page's switchTab function with a JSON argument containing the
		// tab's text.
		assertTrue(web(page).getLastLoadedUrl().startsWith("javascript:switchTab({"));
		assertTrue(web(page).getLastLoadedUrl().contains("促销"));

		ViewGroup right = (ViewGroup) title.getChildAt(2);
		TextView edit = (TextView) right.getChildAt(0);
		// With text2 set, each tap swaps the label between text and text2 and calls editList.
		edit.performClick();
		assertEquals("完成", edit.getText().toString());
		assertTrue(web(page).getLastLoadedUrl().startsWith("javascript:editList({"));
		edit.performClick();
		assertEquals("编辑", edit.getText().toString());

		// An item with isShowWeb and a url opens that url in a new page screen for a result.
		right.getChildAt(1).performClick();
		Intent cart = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals("cart/index", cart.getStringExtra("url"));

		// Each toggleTitle call flips the title layout between GONE and VISIBLE.
		app(page).toggleTitle();
		TestHost.idleFor(0);
		assertEquals(View.GONE, page.mTitleLayout.getVisibility());
		app(page).toggleTitle();
		TestHost.idleFor(0);
		assertEquals(View.VISIBLE, page.mTitleLayout.getVisibility());

		// The left item gets id 1, and its Back value finishes the screen.
		page.findViewById(1).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void addToCartFliesToTheCartAndSetsTheBadge() {
		BaseActivity page = open("goods/detail?id=1");
		// The imageButtonType Cart item provides the badge view, which shopcartNum fills in and
		// shows.
		app(page).setTitle("{right:[{type:'imageButtonType',value:'Cart',event:'clickEvent',isShowWeb:true,url:'cart/index'}]}");
		app(page).shopcartNum(3);
		TestHost.idleFor(0);
		TextView badge = (TextView) page.findViewById(R.id.title_bar_shopcart_num);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", badge.getText().toString());

		// showRiceBag runs the fly-to-cart animation; three seconds of looper time let it end and
		// show the toast.
		app(page).showRiceBag();
		TestHost.idleFor(3000);
		assertEquals("商品已成功加入购物车！", ShadowToast.getTextOfLatestToast());

		// the count is kept for the next screen's onResume
		AppInfo.shopcartNum = 5;
		page.onPause();
		page.onResume();
		assertEquals("5", badge.getText().toString());

		// a title with no cart badge still ends the flight with the toast
		ShadowToast.reset();
		// A screen with no title at all still gets the toast, so the end of the flight does not
		// depend on a badge.
		open("goods/detail?id=2").showRiceBag();
		TestHost.idleFor(3000);
		assertEquals("商品已成功加入购物车！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginReturnsCodeOneTheOpenerLoadsItsCallbackAndEveryPageReloads() throws Exception {
		BaseActivity other = open("site/index");
		BaseActivity opener = open("member/index");
		// openPage takes the page to open and the opener's callback url; the opener starts it with
		// request code 2.
		app(opener).openPage("member/login", "member/index?from=login");
		TestHost.idleFor(0);
		ShadowActivityResult request = new ShadowActivityResult(shadowOf(opener).getNextStartedActivityForResult());
		assertEquals(2, request.requestCode);
		assertEquals("member/login", request.intent.getStringExtra("url"));

		BaseActivity login = Robolectric.buildActivity(BaseActivity.class, request.intent).setup().get();
		// Gives the login screen a calling activity so it has an opener to return its result to.
		shadowOf(login).setCallingActivity(new ComponentName(opener, BaseActivity.class));
		// login is expected to set the MyApplication uid and uType statics and finish with
		// RESULT_OK and a code extra of 1.
		app(login).login("u42", "buyer");
		TestHost.idleFor(0);
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(1, shadowOf(login).getResultIntent().getIntExtra("code", 0));
		assertEquals("u42", MyApplication.uid);
		assertEquals("buyer", MyApplication.uType);

		// Delivering that result makes the opener load its callback url and reload. Every other
		// open page screen also reloads, including one that took no part in the login.
		shadowOf(opener).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
		TestHost.idleFor(0);
		assertEquals(Constants.WEB_URL + "member/index?from=login", web(opener).getLastLoadedUrl());
		assertEquals(1, web(opener).getReloadInvocations());
		assertEquals(1, web(other).getReloadInvocations());

		// the next start registers the device for push
		Robolectric.buildActivity(MainActivity.class).setup();
		TestHost.waitFor(() -> !host.server.devices.isEmpty());
		// The quotes show the user id is sent as a JSON string value.
		assertEquals("\"u42\"", host.server.devices.values().iterator().next().get("UserId"));
	}

	/** what getNextStartedActivityForResult gives, kept as plain fields */
	private static class ShadowActivityResult {
		final Intent intent;
		final int requestCode;

		/**
		 * Copies both fields from Robolectric's IntentForResult so tests can hold them as plain
		 * values.
		 */
		ShadowActivityResult(org.robolectric.shadows.ShadowActivity.IntentForResult r) {
			intent = r.intent;
			requestCode = r.requestCode;
		}
	}

	@Test
	public void closePageReloadsTheOpenerOrHandsItTheResult() {
		BaseActivity opener = open("order/list");
		// An empty callback url means the opener has no page of its own to load on return.
		app(opener).openPage("order/edit", "");
		TestHost.idleFor(0);
		Intent request = shadowOf(opener).peekNextStartedActivityForResult().intent;
		BaseActivity closing = Robolectric.buildActivity(BaseActivity.class, request).setup().get();
		// closePage with code 2 and no data is expected to finish the closing screen.
		app(closing).closePage(2, null);
		TestHost.idleFor(0);
		assertTrue(closing.isFinishing());
		// Loading a javascript url first makes the next assertion show that the result caused a
		// fresh load of the opener's own page.
		opener.mCurWebView.LoadUrl("javascript:void(0)");
		shadowOf(opener).receiveResult(request, Activity.RESULT_OK, shadowOf(closing).getResultIntent());
		assertEquals(Constants.WEB_URL + "order/list", web(opener).getLastLoadedUrl());

		BaseActivity picker = Robolectric.buildActivity(BaseActivity.class, request).setup().get();
		// With code 3 the data is handed to the opener's pageBackCallback unchanged.
		app(picker).closePage(3, "{\"addressId\":\"a7\"}");
		TestHost.idleFor(0);
		shadowOf(opener).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("javascript:pageBackCallback({\"addressId\":\"a7\"})", web(opener).getLastLoadedUrl());

		// a screen opened with no url has no page to hand the result to
		BaseActivity bare = Robolectric.buildActivity(BaseActivity.class).setup().get();
		bare.onActivityResult(2, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertFalse(bare.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPickedPhotoIsScaledUploadedAndThePageGetsTheAnswer() throws Exception {
		BaseActivity page = open("member/myinformation");
		// chosen starts non-null, so a null answer from the chooser callback can be seen.
		final Uri[][] chosen = { { Uri.EMPTY } };
		web(page).getWebChromeClient().onShowFileChooser(page.mCurWebView.getRefreshableView(), value -> chosen[0] = value, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the chooser dialog picks from the gallery, sent with request code 3.
		shadowOf(dialog).clickOnItem(1);
		ShadowActivityResult pick = new ShadowActivityResult(shadowOf(page).getNextStartedActivityForResult());
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(3, pick.requestCode);

		File photo = new File(Constants.baseRoot, "photo.jpg");
		photo.getParentFile().mkdirs();
		// A 1600x1200 JPEG is written; the expected thumbnail is 800x600, half of each side,
		// keeping the 4:3 shape.
		Bitmap big = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
		big.eraseColor(0xFF3366CC);
		FileOutputStream out = new FileOutputStream(photo);
		big.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		File thumb = new File(Constants.baseRoot + "/cache/Camera/thumb_photo.jpg");
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		// inJustDecodeBounds reads only the width and height, without decoding the pixels.
		BitmapFactory.decodeFile(thumb.getPath(), size);
		assertEquals(800, size.outWidth);
		assertEquals(600, size.outHeight);
		// The upload runs in the background; the wait ends when the page gets uploadImgCallback,
		// whose answer must report success and the thumbnail's byte size.
		TestHost.waitFor(() -> web(page).getLastLoadedUrl().startsWith("javascript:uploadImgCallback("));
		String answer = web(page).getLastLoadedUrl();
		assertTrue(answer.contains("\"IsBizSuccess\":true"));
		assertTrue(answer.contains("\"Size\":" + thumb.length()));

		// the camera asks for its picture in the camera cache (the device's media store files it)
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		web(page).getWebChromeClient().onShowFileChooser(page.mCurWebView.getRefreshableView(), value -> chosen[0] = value, null);
		// Item 0 is the camera: request code 4, and the scanned path must be head_icon.jpg in the
		// camera cache.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivityResult camera = new ShadowActivityResult(shadowOf(page).getNextStartedActivityForResult());
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(Constants.baseRoot + "/cache/Camera/head_icon.jpg", MediaScanner.scanned);
		assertEquals(4, camera.requestCode);

		// cancel answers the chooser with null
		chosen[0] = new Uri[0];
		web(page).getWebChromeClient().onShowFileChooser(page.mCurWebView.getRefreshableView(), value -> chosen[0] = value, null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestHost.idleFor(0);
		assertEquals(null, chosen[0]);
	}

	/** the device's media store: files what the camera is to write */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance; the test reads the last path
		 * passed to call.
		 */
		static String scanned;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Records the path it is given and answers with a fixed content uri under
			// EXTRA_STREAM.
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true marks the provider as loaded; the other operations do nothing and
			// return null or 0.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void wxPayEndsOnThePayResultScreen() {
		BaseActivity page = open("order/pay");
		// wxPay takes the order id, the page to open once paid, and the pay request JSON; the
		// order id is kept in AppInfo.orderId.
		app(page).wxPay("o-88", "order/paid?id=o-88", "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\","
				+ "\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}");
		TestHost.idleFor(0);
		assertEquals("o-88", AppInfo.orderId);
		Intent toWx = shadowOf(page).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), toWx.getComponent().getClassName());
		// With the pay flag unset, the pay entry shows the failure toast and finishes.
		WXPayEntryActivity unpaid = Robolectric.buildActivity(WXPayEntryActivity.class, toWx).setup().get();
		assertEquals("微信支付失败！", ShadowToast.getTextOfLatestToast());
		assertTrue(unpaid.isFinishing());

		// With the flag set, the pay entry stays open and opens the paid page url for a result.
		WXAPIFactory.setPaidForTest(true);
		WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class, toWx).setup().get();
		assertFalse(paid.isFinishing());
		assertEquals("order/paid?id=o-88", shadowOf(paid).getNextStartedActivityForResult().intent.getStringExtra("url"));
	}
}
