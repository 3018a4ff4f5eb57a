package com.lannoria.platform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lannoria.platform.define.ZenErrorCode;
import com.lannoria.plugin.sdk.standin.SdkPlugin;
import com.lannoria.standin.PlatformServer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A game activity with the platform initialised, the stand-in server up, and recorders. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlatformTestBase {
	protected Activity activity;
	protected LannoRiaPlatform platform;
	/**
	 * These are copy-on-write lists, so a test can iterate them while other threads append.
	 * messages and messageObjects are filled together, so index i in each comes from the same
	 * Message.
	 */
	protected final List<String> answers = new CopyOnWriteArrayList<String>();
	protected final List<Integer> messages = new CopyOnWriteArrayList<Integer>();
	protected final List<Object> messageObjects = new CopyOnWriteArrayList<Object>();

	@Before
	public void setUpPlatform() throws Exception {
		// start returns early when the server is already running, so it lives on across tests and
		// only requests is cleared. paid false makes pay answer UNPAID, and loginFails false lets
		// login succeed.
		PlatformServer.start(18765);
		PlatformServer.requests.clear();
		SdkPlugin.calls.clear();
		SdkPlugin.paid = false;
		SdkPlugin.loginFails = false;
		MobclickAgent.events.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		platform = LannoRiaPlatform.getInstance();
		Handler recorder = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
				messageObjects.add(msg.obj);
			}
		};
		// Both handlers share the recorder, so messages from either land in one ordered list.
		platform.setHandler(recorder);
		platform.setSequentialHandler(recorder);
		platform.init(activity, callback("init"));
		LannoRiaPlatformBase.mApp = platform.getApp();
		LannoRiaPlatformBase.mContext = activity;
	}

	/**
	 * Success adds "job ok result" and an error adds "job code msg"; for example, callback("init")
	 * finishing with {} adds "init ok {}".
	 */
	protected IPlatformCallback callback(final String job) {
		return new IPlatformCallback() {
			@Override
			public void onFinished(String result) {
				answers.add(job + " ok " + result);
			}

			@Override
			public void onError(ZenErrorCode code, String msg) {
				answers.add(job + " " + code + " " + msg);
			}
		};
	}

	/** Runs the main looper until the condition holds, 10 s at most. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Each round checks the condition, idles the looper and sleeps 20 ms, for 500 rounds or
		// about 10 s at most. The sleep gives work on other threads time to answer.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("condition not met in time", condition.getAsBoolean());
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
