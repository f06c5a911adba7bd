package com.dormevio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dormevio.network.NetWorkUtil;
import com.dormevio.shopserver.ShopServer;

/**
 * Base of the tests: one shop server replacement on 127.0.0.1 per sandbox, with UrlManager pointed at
 * it through the shop.host setting before the app first reads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ShopTest {
	/**
	 * Static so that every test in this class loader shares the one server and the one shop.host
	 * value set below.
	 */
	protected static ShopServer server;

	@Before
	public void startServer() {
		if (server == null) {
			// Port 0 lets the system pick a free port, so the real port is read back from the
			// server.
			server = ShopServer.start(0);
			System.setProperty("shop.host", "http://127.0.0.1:" + server.getPort());
		}
	}

	/** Runs the main looper until the condition holds; the app's work runs on its own threads. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		// A 15 second wall-clock deadline.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Runs what the app's threads have posted to the main looper so far, so their results
			// are visible before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Keeps the interrupt status set for the caller.
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}

	protected static void waitForToast(String text) {
		// Before any toast the latest text is null, which equals() treats as not yet.
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The next activity the app started, from any screen. */
	protected static Intent nextStarted() {
		// Each call takes the intent off the queue, so a second call gives a later start.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the screen that an intent the app sent names, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Intent intent) {
		try {
			// Needs an explicit intent: the class comes from the component's name.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** A registered buyer whose login the app has saved, as a successful login leaves it. */
	protected static String loggedIn(String phone) {
		NetWorkUtil.getInstance().getRegisterData(phone, "secret1");
		RuntimeEnvironment.getApplication().getSharedPreferences("login_info", Context.MODE_PRIVATE).edit()
				.putString("userName", phone).putBoolean("success", true)
				.commit();
		return phone;
	}
}
