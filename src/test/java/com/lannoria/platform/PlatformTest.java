/*
 * Exercises LannoRiaPlatform and its plugins end to end against SdkPlugin and PlatformServer. It
 * covers init, login with its online and offline failure paths, SDK and SMS pay, exit, reflection
 * edge cases, lifecycle forwarding, carrier detection, offline report upload and promotion
 * downloads. Results are read back from the answers list, the report table, the prefs and the
 * shadows of system services.
 */
package com.lannoria.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.lannoria.common.BasePrefsUtils;
import com.lannoria.platform.config.CarrierType;
import com.lannoria.platform.define.ZenErrorCode;
import com.lannoria.platform.model.ZenBaseInfo;
import com.lannoria.platform.model.ZenPayInfo;
import com.lannoria.plugin.database.ReportHelper;
import com.lannoria.plugin.promote.ApkPromoter;
import com.lannoria.plugin.promote.DownloadingUtils;
import com.lannoria.plugin.sdk.IPluginCallback;
import com.lannoria.plugin.sdk.ThirdSdkDispatcher;
import com.lannoria.plugin.sdk.standin.SdkPlugin;
import com.lannoria.plugin.umeng.UmengMessage;
import com.lannoria.standin.PlatformServer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;

public class PlatformTest extends PlatformTestBase {

	private long reportRows() {
		SQLiteDatabase db = activity.openOrCreateDatabase("lannoria_platform.db", Context.MODE_PRIVATE, null);
		// Counts the rows in the report table of lannoria_platform.db, where failed offline logins
		// are stored.
		return android.database.DatabaseUtils.queryNumEntries(db, "report");
	}

	private void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The first call saves the real network info so that a later setOnline(true) can restore
		// it.
		if (network == null) {
			network = cm.getActiveNetworkInfo();
		}
		shadowOf(cm).setActiveNetworkInfo(online ? network : null);
	}

	private android.net.NetworkInfo network;

	@Test
	public void initReadsBaseInfoStartsUmengAndAnswersTheDefaultSdk() throws Exception {
		ZenBaseInfo info = platform.getApp().getBaseInfo();
		assertEquals("lannoria.001.0000000000", info.getChannel());
		assertEquals(1001, info.getGameId());
		assertTrue(info.isOffline());
		// Init answers once, with the configured SDK name.
		assertEquals("[init ok {\"sdk\":\"standin\"}]", answers.toString());
		assertTrue(MobclickAgent.events.contains("setChannel:lannoria.001.0000000000"));
		// first start: the platform roadmap step reaches the server and the analytics
		assertTrue(MobclickAgent.events.contains("onEvent:plat200_0_1001"));
		// The bars in the behavior value arrive URL-encoded as %7C.
		waitFor(() -> PlatformServer.requests.stream().anyMatch(r -> r.contains("behavior=plat200%7C0%7C1001")));

		// Running init again with game id 7 replaces the base info and answers again.
		platform.init(activity, callback("again"), LannoRiaInit.buildBaseInfo(activity, 7));
		assertEquals(7, platform.getApp().getBaseInfo().getGameId());
		assertTrue(answers.contains("again ok {\"sdk\":\"standin\"}"));
	}

	@Test
	public void loginAnswersTheUserAndKeepsIt() {
		platform.login(activity, callback("login"));
		assertTrue(answers.get(1).startsWith("login ok {\"uid\":\"standin-"));
		// Index 1 holds the login answer; cutting off the nine-character prefix "login ok " leaves
		// the kept user JSON.
		assertEquals(answers.get(1).substring(9), LannoRiaPlatformBase.getUserInfo("none"));
	}

	@Test
	public void loginFailureOnlineSwitchesAccountAndOfflineReportsAndStoresARow() {
		SdkPlugin.loginFails = true;
		platform.login(activity, callback("login"));
		// When online, a failed login falls back to switching account, and nothing is stored for
		// reporting.
		assertTrue(answers.get(1).contains("\"switched\":true"));
		assertEquals(0, reportRows());

		setOnline(false);
		platform.login(activity, callback("offline"));
		// When offline, the failure is answered as FAILED with the plugin's message, and one
		// report row is stored.
		assertEquals("offline FAILED login refused", answers.get(2));
		assertEquals(1, reportRows());
	}

	@Test
	public void switchAccountAnswersTheNewUser() {
		platform.switchAccount(activity, callback("switch"));
		assertTrue(answers.get(1).startsWith("switch ok") && answers.get(1).contains("\"switched\":true"));
	}

	@Test
	public void sdkPayIsUnpaidUntilTheSdkSaysPaid() {
		ZenPayInfo info = new Gson().fromJson("{\"orders\":\"o1\",\"payType\":2}", ZenPayInfo.class);
		platform.pay(activity, callback("pay"), info);
		SdkPlugin.paid = true;
		platform.pay(activity, callback("pay"), info);
		// The SDK's UNPAID code passes through as an error until SdkPlugin.paid is set.
		assertEquals("[pay UNPAID o1, pay ok o1]", answers.subList(1, 3).toString());
	}

	@Test
	public void smsPaySendsTheCodeAndAnswersTheSendResult() throws Exception {
		ZenPayInfo info = new Gson().fromJson("{\"orders\":\"o2\",\"payType\":1,\"smsNumber\":\"10658\",\"smsCode\":\"PAY6\"}", ZenPayInfo.class);
		platform.pay(activity, callback("sms"), info);
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10658", sms.getDestinationAddress());
		assertEquals("PAY6", sms.getText());
		// Firing the sent PendingIntent with RESULT_OK plays the system's part; idle lets the
		// receiver run.
		sms.getSentIntent().send(activity, Activity.RESULT_OK, null);
		idle();
		assertEquals("sms ok o2", answers.get(1));
	}

	@Test
	public void exitIsFalseWhenNoPluginHandlesIt() {
		assertFalse(platform.exit(activity, true));
		// The plugin is asked to exit, but its answer is not true, so exit returns false.
		assertTrue(SdkPlugin.calls.contains("exit"));
	}

	@Test
	public void dispatcherReportsAnUnknownSdkAndSkipsMissingMethods() {
		final List<String> results = new ArrayList<String>();
		ThirdSdkDispatcher unknown = new ThirdSdkDispatcher("nosuch");
		unknown.login(activity, new IPluginCallback() {
			@Override
			public void onFinished(ZenErrorCode errorCode, String result) {
				results.add(errorCode + " " + result);
			}
		});
		// The unknown SDK answers through the callback with its own name, and exit and getCarrier
		// fall back without throwing.
		assertEquals("[SDK_NOT_FOUND nosuch]", results.toString());
		assertFalse(unknown.exit(activity, true));
		assertEquals(CarrierType.UNKNOWN, unknown.getCarrier());
		// A call to a known plugin gives null here, whether the plugin lacks the method or the
		// method returns nothing.
		assertNull(new ThirdSdkDispatcher("standin").invoke("onStop", new Class<?>[] {Activity.class}, new Object[] {activity}));
	}

	@Test
	public void lifecycleReachesPluginsAndUmengAndResumeDispatchesPush() {
		platform.onResume(activity);
		platform.onPause(activity);
		platform.onStop(activity);
		platform.onDestroy(activity);
		// Only onResume and onPause reach the plugin; onDestroy shows up in the analytics as
		// onKillProcess.
		assertEquals("[init, onResume, onPause]", SdkPlugin.calls.toString());
		assertTrue(MobclickAgent.events.containsAll(List.of("onResume", "onPause", "onKillProcess")));
		idle();
		assertTrue(messages.contains(9));

		UmengMessage.mUmengProtocol = "http://127.0.0.1/news";
		platform.onResume(activity);
		// A pending push protocol is opened on resume and then cleared, so it opens only once.
		assertEquals("http://127.0.0.1/news", shadowOf(activity).getNextStartedActivity().getDataString());
		assertNull(UmengMessage.mUmengProtocol);
	}

	@Test
	public void initPlatformKeepsServerInfoAndHandlesPromotion() throws Exception {
		LannoRiaInit.initPlatform(activity);
		waitFor(() -> messages.contains(8));
		assertTrue(platform.getApp().getPlatInitInfo().isDrawerUnlocked());
		assertEquals("standin", platform.getApp().getSDKConfig().getPaySdk());
		assertEquals(CarrierType.CHINA_TELECOM, CarrierType.getType(activity));
		assertTrue(ApkPromoter.getInstance().isPromoteAvailable(activity));
	}

	@Test
	public void carrierComesFromTheSimOperator() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator("46001");
		assertEquals(CarrierType.CHINA_UNICOM, CarrierType.getType(activity));
		shadowOf(tm).setSimOperator("46000");
		assertEquals(CarrierType.CHINA_MOBILE, CarrierType.getType(activity));
	}

	@Test
	public void offlinePayInfoUploadsReportsAndUpdatesThePayDb() throws Exception {
		setOnline(false);
		platform.login(activity, callback("login"));
		setOnline(true);
		LannoRiaInit.initOfflinePayInfo();
		// a row stored after the upload started is not deleted with the sent ones
		ReportHelper.insertLoginReportInfo();
		// Waiting until priorList is set and exactly one row is left shows that the upload deleted
		// only the rows it sent.
		waitFor(() -> !BasePrefsUtils.getInstance().getString("priorList", "").isEmpty() && reportRows() == 1);
		// The expected priorList is the channel, a colon and a comma-separated list.
		assertEquals("lannoria.001.0000000000:1,2", BasePrefsUtils.getInstance().getString("priorList", ""));
		SQLiteDatabase db = activity.openOrCreateDatabase("lannoria_platform.db", Context.MODE_PRIVATE, null);
		// The server's product 1001.coin lands as one row in the pay_type table.
		assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "pay_type", "product = ?", new String[] {"1001.coin"}));
	}

	@Test
	public void assistiveDownloadsAreDispatchedAgainUntilTheFileArrives() throws Exception {
		String url = "http://127.0.0.1/promote/game.apk";
		ProtocolDispatcher.handleProtocol(activity, url, ProtocolDispatcher.ProtocolContext.CONTEXT_APP_PUSH_POSITIVE);
		DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(List.of(url), DownloadingUtils.getUrls(activity));
		// The file has not arrived yet, so the check queues the recorded URL again, giving two
		// requests in all.
		LannoRiaInit.checkAssistiveDownload(activity);
		assertEquals(2, shadowOf(dm).getRequestCount());

		File file = new File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "game.apk");
		file.getParentFile().mkdirs();
		assertTrue(file.createNewFile());
		// Once game.apk exists in the Downloads folder, resume drops the record.
		platform.onResume(activity);
		assertTrue(DownloadingUtils.getUrls(activity).isEmpty());
	}
}
