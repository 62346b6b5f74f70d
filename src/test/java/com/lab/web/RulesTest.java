/*
 * Checks helpers beneath the screens under Robolectric, with a per-test local API server: value
 * parsing from Gson maps, dip-to-pixel rounding at xhdpi, null answers from NetManager, the arc
 * animation's curve and the crash handler. Results are read through static helpers and shared
 * state such as Constants.baseRoot. The crash test replaces the process-wide uncaught handler, so
 * it restores the previous one when it is done.
 */
package com.lab.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.animation.LinearInterpolator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lab.web.common.AppInfo;
import com.lab.web.common.ArcTranslateAnimation;
import com.lab.web.common.Constants;
import com.lab.web.common.net.NetManager;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/** The rules underneath the screens, where a screen's test does not reach a branch. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Rule
	public TestHost host = new TestHost();

	@Test
	public void valuesFromGsonAndThePagesAreParsed() {
		// Gson reads into Map<Object, Object>, so numbers come back as Double and quoted values as
		// String; the asserts expect both kinds to parse, and a missing key (null) to give false
		// and 0.
		Map<Object, Object> item = new Gson().fromJson("{checked:true,shown:'true',hidden:false,size:18,count:'20'}",
				new TypeToken<Map<Object, Object>>() {}.getType());
		assertTrue(AppInfo.ParseBoolean(item.get("checked")));
		assertTrue(AppInfo.ParseBoolean(item.get("shown")));
		assertFalse(AppInfo.ParseBoolean(item.get("hidden")));
		assertFalse(AppInfo.ParseBoolean(item.get("missing")));
		assertEquals(18, AppInfo.ParseInteger(item.get("size")));
		assertEquals(20, AppInfo.ParseInteger(item.get("count")));
		assertEquals(0, AppInfo.ParseInteger(item.get("missing")));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void dipsScaleWithTheDensity() {
		// At xhdpi the density is 2, so 10dp gives 20px and 1.5dp gives 3px.
		assertEquals(20, AppInfo.dipTopx(RuntimeEnvironment.getApplication(), 10f));
		assertEquals(3, AppInfo.dipTopx(RuntimeEnvironment.getApplication(), 1.5f));
	}

	@Test
	public void aFailedRequestAnswersNull() throws Exception {
		// Empty strings mean "not answered yet", so the wait ends on a null answer and a missing
		// callback would time out instead.
		final String[] answers = { "", "" };
		// The first request goes to a path the server is expected not to serve; the second goes to
		// a server already stopped, so it fails at connection; both must hand null to the
		// callback.
		NetManager.Instance().JSONRequestData(RuntimeEnvironment.getApplication(), "FNo/Such", new HashMap<String, Object>(),
				str -> answers[0] = str);
		TestHost.waitFor(() -> !"".equals(answers[0]));
		host.server.stop();
		NetManager.Instance().JSONRequestData(RuntimeEnvironment.getApplication(), "FMessage/GetUnReadCount", new HashMap<String, Object>(),
				str -> answers[1] = str);
		TestHost.waitFor(() -> !"".equals(answers[1]));
		assertNull(answers[0]);
		assertNull(answers[1]);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theCartFlightFollowsItsCurve() {
		// With linear timing over 1000 ms, the point at 500 ms is expected at (25, -25), and the
		// end is expected at (100, 100).
		ArcTranslateAnimation flight = new ArcTranslateAnimation(0, 100, 0, 100, 0, -100);
		flight.setDuration(1000);
		flight.setInterpolator(new LinearInterpolator());
		float[] half = TestHost.translationAt(flight, 500);
		assertEquals(25f, half[0], 0.01f);
		assertEquals(-25f, half[1], 0.01f);
		float[] end = TestHost.translationAt(flight, 1000);
		assertEquals(100f, end[0], 0.01f);
		assertEquals(100f, end[1], 0.01f);
	}

	@Test
	public void aCrashIsWrittenUnderBaseRootAndHandedOn() throws Exception {
		// The previous default handler is kept so the finally block can restore it; otherwise
		// later tests in the same JVM would inherit the recording lambda.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		final Throwable[] handedOn = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn[0] = ex);
		try {
			// init comes after the recording lambda is installed, so the handler it sets can hand
			// the crash on to that lambda.
			ExceptionHandler.getInstance().init(RuntimeEnvironment.getApplication());
			RuntimeException crash = new RuntimeException("购物车崩溃");
			// The crash is handed straight to the installed default handler, without killing the
			// test thread.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertSame(crash, handedOn[0]);
			File[] logs = new File(Constants.baseRoot, "crash").listFiles();
			// Exactly one log file is expected under baseRoot/crash, holding the exception's
			// message.
			assertEquals(1, logs.length);
			assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("购物车崩溃"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
