/*
 * Drives the app from its launcher intent through WelcomeActivity to MainActivity under
 * Robolectric, with the TestHost rule serving the API and web pages on a local port. The test
 * checks the forwarding intent and reads the tab labels by walking the navigation view tree with
 * collectTabs and collectText. It also checks which URL the main web view loaded. It then feeds
 * the page bridge a title, lays out the decor view at its current size and draws it into a bitmap
 * written as a PNG under target.
 */
package com.lab.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lab.web.activity.MainActivity;
import com.lab.web.common.AppInfo;
import com.lab.web.activity.WelcomeActivity;
import com.lab.web.view.MyWebView;
import com.lab.web.view.NavItemView;
import com.bravavex.lab.wholesale.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/**
 * The start: the launcher screen as Android opens it, followed to MainActivity. Prints what the
 * screen shows and saves it as target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
	/**
	 * The rule starts a fresh server for each test and points the app's API and web base URLs at
	 * it, so URL assertions must be built from host.server.getPort().
	 */
	@Rule
	public TestHost host = new TestHost();

	@Test
	public void launcherLeadsToMainActivityWithFourTabsAndTheIndexPage() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher activity is resolved through the package manager rather than named, so the
		// assertion below checks what the manifest actually declares.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		// The welcome screen forwards later, so waitFor pumps the main looper until an intent is
		// queued; peek leaves it queued for getNextStartedActivity to take.
		TestHost.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Advancing the looper clock one second lets delayed work from setup, such as the first
		// page load, run before the views are read.
		TestHost.idleFor(1000);
		List<String> tabs = new ArrayList<String>();
		collectTabs(main.findViewById(R.id.base_navigation_container), tabs);
		MyWebView page = (MyWebView) ((ViewGroup) main.findViewById(R.id.base_content_container)).findViewById(R.id.fragment_main_webview);
		String url = shadowOf(page.getRefreshableView()).getLastLoadedUrl();
		System.out.println("screen: " + main.getClass().getSimpleName() + ", tabs " + tabs + ", page " + url);
		// The order comes from a depth-first walk of the navigation container, so it follows the
		// child order of the nav items.
		assertEquals("[全部商品, 常用商品, 进货车, 我的]", tabs.toString());
		assertEquals("http://localhost:" + host.server.getPort() + "/site/index", url);
		assertTrue(AppInfo.screenWidth > 0 && AppInfo.screenWidth <= AppInfo.screenHeight);

		// the page sets its title, as site/index does when it loads
		((MyWebView.AppBridge) shadowOf(page.getRefreshableView()).getJavascriptInterface("app"))
				.setTitle("{center:[{type:'textType',text:'全部商品'}]}");
		// Runs the messages already due, so the title the bridge posted reaches the title bar
		// before drawing.
		TestHost.idleFor(0);
		File png = new File("target/launch.png");
		View root = main.getWindow().getDecorView();
		// Re-measuring and laying out with EXACTLY specs at the existing size places the new title
		// before draw; the bitmap takes the same width and height.
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	/**
	 * Descends through view groups until it reaches a NavItemView, then collects that item's text;
	 * views that are neither are ignored, and a nav item's children are not searched for further
	 * nav items.
	 */
	private static void collectTabs(View view, List<String> tabs) {
		if (view instanceof NavItemView) {
			collectText(view, tabs);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTabs(((ViewGroup) view).getChildAt(i), tabs);
			}
		}
	}

	private static void collectText(View view, List<String> tabs) {
		// IconFontView views are skipped, so only label text is added, giving one entry per tab
		// when each item holds one plain label.
		if (view instanceof TextView && !(view instanceof com.lab.web.view.IconFontView)) {
			tabs.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectText(((ViewGroup) view).getChildAt(i), tabs);
			}
		}
	}
}
