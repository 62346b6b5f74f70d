/*
 * Drives screens built from native views: the image guide, NavigationActivity and TitleTabActivity
 * opened from a page's title item, the scan result, the WeChat share entry, and two fragments
 * hosted in a bare BaseActivity. shownPages collects the urls loaded by visible web views and
 * skips hidden branches. find returns the first view of a type in depth-first order. openNative
 * builds a page screen, gives it a title whose right item opens a native screen, clicks that item
 * and returns the started intent, so each native screen starts from the intent a page would
 * produce.
 */
package com.lab.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bravavex.lab.wholesale.R;
import com.bravavex.lab.wholesale.wxapi.WXEntryActivity;
import com.lab.web.TestHost;
import com.lab.web.activity.natives.CaptureResultActivity;
import com.lab.web.activity.natives.NavigationActivity;
import com.lab.web.activity.natives.TitleTabActivity;
import com.lab.web.common.Constants;
import com.lab.web.fragment.HomeSecFragment;
import com.lab.web.fragment.ProductFragment;
import com.lab.web.view.CenterTabView;
import com.lab.web.view.IconFontView;
import com.lab.web.view.MyWebView;
import com.lab.web.view.NavView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The native screens and the two fragments. */
@RunWith(RobolectricTestRunner.class)
public class NativeScreensTest {

	/** the urls the visible pages under view loaded */
	private static List<String> shownPages(View view, List<String> urls) {
		// A hidden view cuts off its whole subtree, so pages in GONE or INVISIBLE tabs are not
		// reported.
		if (view.getVisibility() != View.VISIBLE) {
			return urls;
		}
		if (view instanceof MyWebView) {
			String url = shadowOf(((MyWebView) view).getRefreshableView()).getLastLoadedUrl();
			if (url != null) {
				// The web base is stripped so results compare as relative paths such as
				// "order/index"; a web view that has loaded nothing adds no entry.
				urls.add(url.replace(Constants.WEB_URL, ""));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				shownPages(((ViewGroup) view).getChildAt(i), urls);
			}
		}
		return urls;
	}

	/**
	 * Starts from mContentLayout, so web views outside the content area are not counted.
	 */
	private static List<String> shownPages(BaseActivity screen) {
		return shownPages(screen.mContentLayout, new ArrayList<String>());
	}

	/**
	 * The root itself is tested first, then children in order, depth-first; the result is null
	 * when no view matches.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Writes each guide image as a 90x160 PNG under baseRoot/cache and passes the paths in
	 * "srcList"; the image count sets how many pages and dots the guide shows.
	 */
	private static GuidActivity guide(int images) throws Exception {
		ArrayList<String> srcList = new ArrayList<String>();
		for (int i = 0; i < images; i++) {
			File image = new File(Constants.baseRoot + "/cache/guide" + i + ".png");
			image.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(image);
			Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			srcList.add(image.getPath());
		}
		return Robolectric.buildActivity(GuidActivity.class, new Intent().putStringArrayListExtra("srcList", srcList)).setup().get();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theGuideShowsAPageAndADotForEachImageAndLeadsOnFromTheLast() throws Exception {
		GuidActivity guide = guide(2);
		ViewPager pager = (ViewPager) guide.mContentLayout.getChildAt(0);
		ViewGroup dots = (ViewGroup) guide.mContentLayout.getChildAt(1);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, dots.getChildCount());
		// At start dot 0 is the current one, so the colors of dots 0 and 1 give the current and
		// normal colors.
		int normal = dotColor(dots.getChildAt(1));
		int current = dotColor(dots.getChildAt(0));
		assertTrue(normal != current);

		// Clicking a dot is expected to move the pager to that page and swap the two dot colors.
		dots.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(current, dotColor(dots.getChildAt(1)));
		assertEquals(normal, dotColor(dots.getChildAt(0)));
		// A second of looper time passes with the last of two pages showing, and the guide is
		// expected to stay open; reaching the last page alone does not leave it.
		TestHost.idleFor(1000);
		assertFalse(guide.isFinishing());

		// a drag on the last page of three leads on to the main screen
		GuidActivity three = guide(3);
		ViewPager last = (ViewPager) three.mContentLayout.getChildAt(0);
		((ViewGroup) three.mContentLayout.getChildAt(1)).getChildAt(2).performClick();
		TestHost.idleFor(1000);
		assertFalse(three.isFinishing());
		// A DOWN at x=200 followed by a MOVE to x=100 is a 100px leftward drag on the last page;
		// it is expected to start MainActivity and finish the guide.
		last.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
		last.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
		assertEquals(MainActivity.class.getName(), shadowOf(three).getNextStartedActivity().getComponent().getClassName());
		assertTrue(three.isFinishing());
	}

	/**
	 * Samples the centre pixel of the dot's bitmap background; real pixel values need the NATIVE
	 * graphics mode the guide test is annotated with.
	 */
	private static int dotColor(View dot) {
		Bitmap b = ((BitmapDrawable) dot.getBackground()).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/** a page's title item that opens a native screen by name */
	private static Intent openNative(String value, String params) {
		// The title holds one right-hand text button, so the first TextView found in the title
		// layout is that button. value names the native screen, and params is inserted as raw
		// JSON. The returned intent is the one the page started for a result.
		BaseActivity page = Robolectric.buildActivity(BaseActivity.class, new Intent().putExtra("url", "site/index")).setup().get();
		MyWebView.AppBridge app = (MyWebView.AppBridge) shadowOf(page.mCurWebView.getRefreshableView()).getJavascriptInterface("app");
		app.setTitle("{right:[{type:'textButtonType',text:'打开',event:'clickEvent',isShowNative:true,value:'" + value + "',params:" + params + "}]}");
		TestHost.idleFor(0);
		find(page.mTitleLayout, TextView.class).performClick();
		return shadowOf(page).getNextStartedActivityForResult().intent;
	}

	@Test
	public void aTitleItemOpensNavigationWithItsBottomBarAndPages() {
		// The footer items become the bottom bar, and the item marked checked is the only page
		// shown at first.
		Intent intent = openNative("Navigation", "{footer:[{text:'首页',url:'site/index'},{text:'订单',url:'order/index',checked:true}]}");
		assertEquals(NavigationActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<NavigationActivity> screen = Robolectric.buildActivity(NavigationActivity.class, intent).setup();
		NavigationActivity nav = screen.get();
		NavView bar = (NavView) nav.mNavigationLayout.getChildAt(0);
		assertEquals("[order/index]", shownPages(nav).toString());
		// The bar item with tag 0 switches the shown page to site/index alone.
		bar.findViewWithTag(0).performClick();
		TestHost.idleFor(0);
		assertEquals("[site/index]", shownPages(nav).toString());
		// recreated, it shows its checked page alone
		screen.recreate();
		assertEquals("[order/index]", shownPages(screen.get()).toString());

		// the top bar's slider starts under the checked tab
		Intent top = openNative("Navigation", "{tab:[{text:'新品',url:'goods/new'},{text:'热销',url:'goods/hot',checked:true}]}");
		NavigationActivity tabs = Robolectric.buildActivity(NavigationActivity.class, top).setup().get();
		assertEquals("[goods/hot]", shownPages(tabs).toString());
		// Child 1 of the top NavView carries the slider animation. With two tabs and the second
		// one checked, the slider's x translation at 1000 ms is expected to be half the screen
		// width, the left edge of that second tab.
		Animation slide = find(tabs.mTabLayout, NavView.class).getChildAt(1).getAnimation();
		assertEquals(tabs.getResources().getDisplayMetrics().widthPixels / 2, TestHost.translationAt(slide, 1000)[0], 0);

		// Params with neither footer nor tab are expected to end in the "no navigation data"
		// toast.
		Robolectric.buildActivity(NavigationActivity.class, openNative("Navigation", "{}")).setup();
		assertEquals("无导航栏数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTitleItemOpensTitleTabWithItsCenterTabs() {
		// The header's center items become CenterTabView tabs, and the first tab's page is the one
		// shown first.
		Intent intent = openNative("TitleTab", "{header:{center:[{text:'待付款',url:'order/unpaid'},{text:'已完成',url:'order/done'}]}}");
		assertEquals(TitleTabActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<TitleTabActivity> controller = Robolectric.buildActivity(TitleTabActivity.class, intent).setup();
		TitleTabActivity screen = controller.get();
		CenterTabView tabs = find(screen.mTitleLayout, CenterTabView.class);
		assertEquals("已完成", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals("[order/unpaid]", shownPages(screen).toString());
		tabs.getChildAt(1).performClick();
		TestHost.idleFor(0);
		assertEquals("[order/done]", shownPages(screen).toString());
		// recreated, it shows its first page alone
		controller.recreate();
		assertEquals("[order/unpaid]", shownPages(controller.get()).toString());
	}

	@Test
	public void theScanResultShowsItsTextAndBackCloses() {
		CaptureResultActivity result = Robolectric.buildActivity(CaptureResultActivity.class,
				new Intent().putExtra("result", "http://example.com/goods/1")).setup().get();
		assertEquals("http://example.com/goods/1", ((TextView) result.findViewById(R.id.scan_result)).getText().toString());
		result.findViewById(R.id.back).performClick();
		assertTrue(result.isFinishing());
	}

	@Test
	public void theWeChatShareEntryHandlesItsIntentAndCloses() {
		// The share entry is expected to finish as soon as it has handled its intent, even an
		// empty one.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
		assertTrue(entry.isFinishing());
	}

	/**
	 * Hosts the fragment in a BaseActivity opened with no url by adding it to the content
	 * container; a second of looper time lets the transaction, the views and the page loads run.
	 */
	private static BaseActivity host(android.support.v4.app.Fragment fragment) {
		BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
		screen.getSupportFragmentManager().beginTransaction().add(R.id.base_content_container, fragment).commit();
		TestHost.idleFor(1000);
		return screen;
	}

	@Test
	public void homeSecFragmentSwitchesSupplierAndProductTabs() {
		BaseActivity screen = host(new HomeSecFragment());
		CenterTabView tabs = find(screen.mTitleLayout, CenterTabView.class);
		assertEquals("供应商", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("产品", ((TextView) tabs.getChildAt(1)).getText().toString());
		// At first the supplier page is expected among the visible pages; after the switch, the
		// product page is the only one shown.
		assertTrue(shownPages(screen).contains("factory/index1"));
		tabs.getChildAt(1).performClick();
		TestHost.idleFor(0);
		assertEquals("[factory/index]", shownPages(screen).toString());
		// The first IconFontView in the title is expected to open cart/index in a page screen for
		// a result.
		find(screen.mTitleLayout, IconFontView.class).performClick();
		assertEquals("cart/index", shadowOf(screen).getNextStartedActivityForResult().intent.getStringExtra("url"));
	}

	@Test
	public void productFragmentSwitchesItsFourRadioTabs() {
		ProductFragment product = new ProductFragment();
		Bundle args = new Bundle();
		// subUrl is the page the fragment loads; switching radio tabs keeps that same page and
		// animates tab_bottom_view under the checked tab.
		args.putString("subUrl", "goods/list");
		product.setArguments(args);
		BaseActivity screen = host(product);
		RadioGroup tabs = (RadioGroup) screen.findViewById(R.id.product_rg);
		assertEquals(4, tabs.getChildCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_tab_container).getVisibility());
		assertEquals("[goods/list]", shownPages(screen).toString());
		tabs.getChildAt(2).performClick();
		TestHost.idleFor(0);
		assertEquals(tabs.getChildAt(2).getId(), tabs.getCheckedRadioButtonId());
		assertNotNull(screen.findViewById(R.id.tab_bottom_view).getAnimation());
		assertEquals("[goods/list]", shownPages(screen).toString());
	}
}
