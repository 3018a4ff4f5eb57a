package com.lannoria.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.lannoria.mmplus.service.IRemoteService;
import com.lannoria.mmplus.service.RemoteService;
import com.lannoria.platform.IPlatformCallback;
import com.lannoria.platform.LannoRiaPlatform;
import com.lannoria.platform.LannoRiaPlatformBase;
import com.lannoria.platform.LannoRiaPlatformLua;
import com.lannoria.platform.define.ZenErrorCode;
import com.lannoria.platform.model.ZenPayInfo;
import com.lannoria.standin.PlatformServer;

import com.google.gson.Gson;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import mm.purchasesdk.core.Purchase;
import mm.purchasesdk.core.protocol.MessengerInfo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The example game: run with `mvn -q test-compile exec:java -Dexec.mainClass=com.lannoria.example.ExampleGame`.
 * It does the host's part (an Activity under Robolectric, the stand-in server) and calls the
 * platform as a game does, printing each answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

	public static void main(String[] args) {
		// The exit code is 0 only when every test passed, so a script can check the run.
		System.exit(JUnitCore.runClasses(ExampleGame.class).wasSuccessful() ? 0 : 1);
	}

	/**
	 * Runs the main looper's queued tasks 50 times with a 20 ms sleep between, about one second in
	 * all, so answers posted from worker threads (such as NetworkManager's) get to arrive and run
	 * their callbacks.
	 */
	private static void idle() throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Each callback prefixes its output with the job name so interleaved asynchronous answers can
	 * be told apart.
	 */
	private static IPlatformCallback printer(final String job) {
		return new IPlatformCallback() {
			@Override
			public void onFinished(String result) {
				System.out.println(job + " finished: " + result);
			}

			@Override
			public void onError(ZenErrorCode code, String msg) {
				System.out.println(job + " error: " + code + " " + msg);
			}
		};
	}

	@Test
	public void play() throws Exception {
		// The server is started before any platform call, so requests made from init onwards have
		// something to reach.
		PlatformServer.start(18765);
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).create();
		GameActivity activity = controller.get();
		LannoRiaPlatform platform = LannoRiaPlatform.getInstance();

		// init runs after create but before start and resume, so GameActivity's onResume forwards
		// to a platform that has already been given the activity.
		platform.init(activity, printer("init"));
		controller.start().resume();
		System.out.println("channel: " + LannoRiaPlatformBase.getChannel(null));
		platform.login(activity, printer("login"));
		// Lets login's asynchronous answer arrive before pay is attempted.
		idle();
		// payType 2 asks for payment through the pay SDK rather than by SMS, as ZenPayInfo's
		// fields describe.
		platform.pay(activity, printer("pay"), new Gson().fromJson("{\"orders\":\"order-1\",\"payType\":2}", ZenPayInfo.class));

		LannoRiaPlatformLua.initLua(1, 2);
		// 14 is the index of getUserInfo in JNIDefine's method list, counting from 0.
		System.out.println("lua action getUserInfo: " + LannoRiaPlatformLua.action(14, "none"));
		// The argument is a comma-separated list of unit prices, the form
		// RequestApi.getProductAdapter sends as its moneys parameter.
		LannoRiaPlatformBase.getProductAdapter("6,30", result -> System.out.println("product adapter: " + result));
		idle();
		System.out.println("exit handled by a plugin: " + platform.exit(activity, false));

		// The binder is made directly and registered with the shadow application, so a bindService
		// for RemoteService from this app receives this same binder.
		IBinder binder = new RemoteService().onBind(new Intent(activity, RemoteService.class));
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(activity, RemoteService.class), binder);
		// The quest job is DES-encrypted with the session string as the key, then Base64-encoded,
		// and the same session string is passed as the second argument.
		Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
		des.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("session1".getBytes())));
		String taskJob = Base64.getEncoder().encodeToString(des.doFinal("quest-42".getBytes()));
		System.out.println("dynamic quest: " + IRemoteService.Stub.asInterface(binder).getDynamicQuest(taskJob, "session1"));

		// App info is set and init is called before service_init. The reply comes back as the
		// handler's message, printed with its arg1 and obj.
		Purchase purchase = new Purchase();
		purchase.setAppInfo("300000000001", "app-key");
		purchase.init(activity, 1);
		purchase.showProgressDialog(activity);
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				System.out.println("billing init: " + msg.arg1 + " " + msg.obj);
			}
		};
		purchase.service_init(activity, handler.obtainMessage(), new MessengerInfo("300000000001", "app-key"));
		idle();
		// Tearing down through pause makes GameActivity forward onPause to the platform before the
		// activity stops.
		controller.pause().stop().destroy();
	}
}
