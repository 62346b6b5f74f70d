package com.lab.web;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.lab.web.common.Constants;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import server.ApiServer;

/** For each test: the stand-in API server on a free port, with the app's settings pointed at it. */
public class TestHost extends ExternalResource {
	public ApiServer server;

	@Override
	protected void before() throws Exception {
		// Port 0 lets the system choose a free port; getPort gives the one chosen.
		server = new ApiServer(0, ApiServer.load(new File("stubs/server/api-data.properties")));
		// These are static, so they must be set before any activity builds a url, and each test
		// overwrites the previous test's values.
		Constants.API_URL = "http://localhost:" + server.getPort() + "/api/";
		Constants.WEB_URL = "http://localhost:" + server.getPort() + "/";
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (network answers come back on it). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Ten seconds of real time, since network answers arrive on other threads.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// A real sleep gives those threads time to post; idle then runs what they posted.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Lets delayed messages run. */
	public static void idleFor(long millis) {
		// Advances the paused main looper's clock, running what falls due within millis; 0 runs
		// only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
	}

	/** the translation an animation, started at 0, gives at the time */
	public static float[] translationAt(Animation animation, long time) {
		// getTransformation needs initialize first; view and parent sizes are both given as 10.
		animation.initialize(10, 10, 10, 10);
		animation.setStartTime(0);
		Transformation t = new Transformation();
		animation.getTransformation(time, t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		// Only the translation entries of the matrix are read.
		return new float[] { m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y] };
	}
}
