package com.lanvelix.jiuzhuanghui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import shopstub.ShopServer;

/**
 * Runs each test against a fresh shop API stand-in on the port the app's server setting names, and
 * lets the app's replies arrive: android-query fetches on its own threads and delivers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		server = ShopServer.start(ShopServer.DEFAULT_PORT);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Runs the main looper, its clock moving on 50 ms a turn so that the app's delayed messages run too,
	 * until the condition holds, failing after ten seconds.
	 */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for the app");
			}
			Thread.sleep(20);
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}
}
