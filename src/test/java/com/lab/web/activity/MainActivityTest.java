/*
 * Exercises MainActivity under Robolectric with a per-test local server. It covers switching
 * bottom tabs and when their pages reload, the double-back exit, the bridge's backHome, push
 * broadcasts routed to page screens, the unread red dot and the version update flow. start builds
 * the activity and advances the looper one second; login stores a user id and calls initUser; tab
 * finds a nav item by its integer tag. Shared state, the stored preferences and the server's maps,
 * is set before the screen that reads it is started.
 */
package com.lab.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lab.web.MyApplication;
import com.lab.web.TestHost;
import com.lab.web.activity.service.MainService;
import com.lab.web.common.update.UpdateAppService;
import com.lab.web.view.MyWebView;
import com.lab.web.view.NavItemView;
import com.bravavex.lab.wholesale.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


/** MainActivity's tabs, exit, back home, push, red dot and update. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public TestHost host = new TestHost();

	/**
	 * The one-second idle lets delayed startup work, such as the first page load and startup
	 * requests, run before views are inspected.
	 */
	private MainActivity start(Intent intent) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		TestHost.idleFor(1000);
		return main;
	}

	/**
	 * The id is stored before initUser is called, so initUser runs with it in place.
	 */
	private void login(String userId) {
		MyApplication.getInstance().getSpUtil().setUserId(userId);
		MyApplication.getInstance().initUser();
	}

	/**
	 * Nav items are looked up by an Integer tag, which the tests treat as the tab position 0 to 3.
	 */
	private static View tab(MainActivity main, int pos) {
		return main.findViewById(R.id.base_navigation_container).findViewWithTag(pos);
	}

	/**
	 * Counts WebView.reload calls recorded by the shadow; a revisited tab reloads rather than
	 * loading its url again.
	 */
	private static int reloads(MyWebView page) {
		return shadowOf(page.getRefreshableView()).getReloadInvocations();
	}

	@Test
	public void tabsShowTheirPagesReloadWhenRevisitedAndTheCartHidesTheBackView() {
		MainActivity main = start(new Intent());
		// Kept so the tab-0 page's reload count can still be read after other tabs have become
		// current.
		MyWebView home = main.mCurWebView;

		tab(main, 1).performClick();
		TestHost.idleFor(100);
		MyWebView common = main.mCurWebView;
		assertTrue(shadowOf(common.getRefreshableView()).getLastLoadedUrl().endsWith("/site/common"));

		tab(main, 2).performClick();
		TestHost.idleFor(100);
		MyWebView cart = main.mCurWebView;
		// mCurUrl holds the relative path, without the web base URL.
		assertEquals("cart/index", main.mCurUrl);
		assertTrue(shadowOf(cart.getRefreshableView()).getLastLoadedUrl().endsWith("/cart/index"));
		((MyWebView.AppBridge) shadowOf(cart.getRefreshableView()).getJavascriptInterface("app"))
				.setTitle("{left:[{type:'textButtonType',text:'\ue376',event:'clickEvent',value:'Back'}],center:[{text:'进货车'}]}");
		TestHost.idleFor(0);
		// The view with id 1 is expected to be the left back item built from the title; the cart
		// tab hides it.
		assertEquals(View.GONE, main.findViewById(1).getVisibility());

		tab(main, 3).performClick();
		TestHost.idleFor(100);
		assertTrue(shadowOf(main.mCurWebView.getRefreshableView()).getLastLoadedUrl().endsWith("/member/index"));

		// Returning to tab 1 reuses the same web view and is expected to reload it exactly once.
		tab(main, 1).performClick();
		TestHost.idleFor(100);
		assertEquals(1, reloads(common));

		// tab 0 reloads only after a fresh login
		tab(main, 0).performClick();
		TestHost.idleFor(100);
		// Tab 0 does not reload here because no fresh login has been flagged.
		assertEquals(0, reloads(home));
		// The flag is set while tab 3 is current, so the next switch to tab 0 sees it; that switch
		// reloads once and clears the flag, as the last assertion checks.
		MyApplication.getInstance().getSpUtil().setNowCompleteLogin(true);
		tab(main, 3).performClick();
		TestHost.idleFor(100);
		tab(main, 0).performClick();
		TestHost.idleFor(100);
		assertEquals(1, reloads(home));
		assertFalse(MyApplication.getInstance().getSpUtil().getNowCompleteLogin());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		MainActivity main = start(new Intent());
		// The same DOWN event is sent twice with no clock advance, so both presses fall inside the
		// two-second window.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
		// Exiting is expected to stop the update service as well.
		assertEquals(UpdateAppService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void backHomeFromATabsPageSelectsTabZero() {
		MainActivity main = start(new Intent());
		tab(main, 3).performClick();
		TestHost.idleFor(100);
		// Child 1 of the nav item is its label, whose text color shows whether the tab is
		// selected.
		TextView home = (TextView) ((ViewGroup) tab(main, 0)).getChildAt(1);
		int normal = main.getResources().getColor(R.color.text_color);
		int checked = main.getResources().getColor(R.color.text_color_r);
		assertEquals(normal, home.getCurrentTextColor());
		((MyWebView.AppBridge) shadowOf(main.mCurWebView.getRefreshableView()).getJavascriptInterface("app")).backHome();
		TestHost.idleFor(0);
		assertEquals(checked, home.getCurrentTextColor());
	}

	@Test
	public void pushOpensItsUrlInAPageScreen() {
		// Logging in first means push handling and the alias below see this user; the alias
		// expected later is "u7_test".
		login("u7");
		// a notification opened with no extras: the main screen with its tabs, and no page
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
		TestHost.idleFor(0);
		MainActivity plain = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertNotNull(tab(plain, 3));
		assertNull(shadowOf(plain).getNextStartedActivity());

		// a notification opened while the app is not running
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		// EXTRA_EXTRA carries a JSON object whose url field becomes the page screen's "url" extra.
		opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"goods/detail?id=9\"}");
		RuntimeEnvironment.getApplication().sendBroadcast(opened);
		TestHost.idleFor(0);
		Intent toMain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		MainActivity main = start(toMain);
		// The push url reaches MainActivity in the intent, and MainActivity passes it on by
		// starting BaseActivity.
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(BaseActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("goods/detail?id=9", page.getStringExtra("url"));

		// a message while it runs
		Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		message.putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"order/index\"}");
		RuntimeEnvironment.getApplication().sendBroadcast(message);
		TestHost.idleFor(0);
		// With the main screen already running, the page screen is started from that screen
		// directly.
		assertEquals("order/index", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

		// the logged-in user's JPush started with the alias
		TestHost.idleFor(2000);
		assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.equals("发送极光别名成功")));
		assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.equals("极光推送别名Alias：u7_test")));

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.bravavex.lab.wholesale.MESSAGE_RECEIVED_ACTION"));
		TestHost.idleFor(0);
		assertFalse(ShadowLog.getLogsForTag("BroadcastReceiver").isEmpty());
	}

	/**
	 * Walks the fixed child layout of the tab-3 item: its first child, then that child's second
	 * child, then the first child of that, which is the dot image. Any layout change breaks these
	 * indexes.
	 */
	private static ImageView redDot(MainActivity main) {
		ViewGroup my = (ViewGroup) tab(main, 3);
		return (ImageView) ((ViewGroup) ((ViewGroup) my.getChildAt(0)).getChildAt(1)).getChildAt(0);
	}

	@Test
	public void unreadMessagesShowTheRedDotOnMy() throws Exception {
		login("u1001");
		MainActivity main = start(new Intent());
		// The server is expected to report unread messages for u1001, so the dot turns visible
		// once the count request answers.
		TestHost.waitFor(() -> redDot(main).getVisibility() == View.VISIBLE);

		// no unread messages: the count says so
		final Message[] answer = new Message[1];
		// With zero unread for this user, a MainService with a recording handler is asked for the
		// count. Message.obtain(msg) copies the message, because the looper recycles the original
		// after handleMessage returns.
		host.server.unread.put("u1001", 0);
		new MainService(main, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				answer[0] = Message.obtain(msg);
			}
		}).getCount();
		TestHost.waitFor(() -> answer[0] != null);
		// An answer with no unread messages is expected to carry what GETCOUNT and obj
		// Boolean.FALSE.
		assertEquals(MainActivity.GETCOUNT, answer[0].what);
		assertEquals(Boolean.FALSE, answer[0].obj);

		// the "isShow" extra shows it too
		host.server.stop();
		MainActivity shown = start(new Intent().putExtra("isShow", true));
		assertEquals(View.VISIBLE, redDot(shown).getVisibility());
	}

	@Test
	public void aNewerVersionIsOfferedDownloadedAndOpenedForInstall() throws Exception {
		// the same version: the automatic check says nothing
		MainActivity main = start(new Intent());
		// The real sleep gives the background version check time to answer, and idleFor(0)
		// delivers that answer; at the same version neither a dialog nor a toast appears.
		Thread.sleep(500);
		TestHost.idleFor(0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(ShadowToast.getLatestToast());

		byte[] apk = "new version".getBytes();
		// Publishes version code 2 with the given APK bytes; the "update" preferences are cleared
		// so the second start checks from empty stored state.
		host.server.publishVersion(2, "2.0", "新功能", apk);
		RuntimeEnvironment.getApplication().getSharedPreferences("update", 0).edit().clear().commit();
		main = start(new Intent());
		TestHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Accepting the dialog is expected to start UpdateAppService with the download request.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestHost.idleFor(0);
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateAppService.class.getName(), download.getComponent().getClassName());

		// Robolectric does not run started services itself, so the service is built from the
		// captured intent and driven by hand until it stops itself.
		ServiceController<UpdateAppService> service = Robolectric.buildService(UpdateAppService.class, download).create().startCommand(0, 1);
		TestHost.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's data path must point at the downloaded file, holding exactly the
		// published bytes.
		assertEquals("new version", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
	}
}
