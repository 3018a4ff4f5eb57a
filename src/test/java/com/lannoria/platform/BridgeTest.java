/*
 * Drives the game-facing static bridge, LannoRiaPlatformBase for Java games and
 * LannoRiaPlatformLua for Lua games. Each test checks what a call leaves behind: callback strings,
 * started intents, toasts, dialogs, analytics events, host message codes, server requests, and the
 * calls recorded by SdkPlugin and Cocos2dxLuaJavaBridge.
 */
package com.lannoria.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.widget.TextView;

import com.lannoria.plugin.avatar.AvatarUpload;
import com.lannoria.plugin.sdk.standin.SdkPlugin;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BridgeTest extends PlatformTestBase {
	/**
	 * Collects every callback string in arrival order, so index 0 holds the first answer.
	 */
	private final List<String> results = new ArrayList<String>();

	private int idOf(String method) {
		// Ids are probed from 0 upwards until getMethodName returns null, so the lookup relies on
		// contiguous ids. An unknown name fails the test with the name as its message.
		for (int id = 0; com.lannoria.platform.define.JNIDefine.getMethodName(id) != null; id++) {
			if (method.equals(com.lannoria.platform.define.JNIDefine.getMethodName(id))) {
				return id;
			}
		}
		throw new AssertionError(method);
	}

	@Test
	public void javaGameLogsInAndPays() {
		LannoRiaPlatformBase.login(true, results::add);
		// SdkPlugin.paid is set before pay so that the SDK path succeeds. Login answers first, so
		// the pay result is at index 1.
		SdkPlugin.paid = true;
		LannoRiaPlatformBase.pay(new com.google.gson.Gson().fromJson("{\"orders\":\"j1\",\"payType\":2}",
				com.lannoria.platform.model.ZenPayInfo.class), "{}", results::add);
		assertTrue(results.get(0).startsWith("{\"uid\":\"standin-"));
		assertEquals("j1", results.get(1));
	}

	@Test
	public void deviceAndAppQueries() throws Exception {
		assertEquals("1", LannoRiaPlatformBase.getApkVersion(null));
		assertEquals("lannoria.001.0000000000", LannoRiaPlatformBase.getChannel(null));
		assertEquals("connected", LannoRiaPlatformBase.isConnected("off"));
		assertEquals("0", LannoRiaPlatformBase.isMusicEnabled(null));
		assertEquals("android35", LannoRiaPlatformBase.getAndroidOSVersion(null));
		assertTrue(LannoRiaPlatformBase.getDisplayMetrics(null).matches("\\d+x\\d+"));
		assertEquals("1", LannoRiaPlatformBase.getGameVersion(null));
		// With no user kept, getUserInfo is expected to give back its argument.
		assertEquals("echo", LannoRiaPlatformBase.getUserInfo("echo"));
		assertEquals("1001", new JSONObject(LannoRiaPlatformBase.getCommonParams(null)).getString("appId"));
		// isApkInstalled answers 0 until the package behind the name is installed, and then
		// answers that package's lastUpdateTime as text.
		assertEquals("0", LannoRiaPlatformBase.isApkInstalled("sms"));
		PackageInfo payApp = new PackageInfo();
		payApp.packageName = "com.lannoria.payapp";
		payApp.lastUpdateTime = 12345L;
		shadowOf(activity.getPackageManager()).installPackage(payApp);
		assertEquals("12345", LannoRiaPlatformBase.isApkInstalled("sms"));
		assertEquals("0", LannoRiaPlatformBase.isApkInstalled("wx"));
	}

	@Test
	public void paySupportIsACaseFreeSubstringMatch() {
		assertEquals("1", LannoRiaPlatformBase.isPaySupport("sdk"));
		assertEquals("0", LannoRiaPlatformBase.isPaySupport("wx"));
		// An empty name answers 0, even though it is a substring of every name.
		assertEquals("0", LannoRiaPlatformBase.isPaySupport(""));
	}

	@Test
	public void deviceActions() {
		LannoRiaPlatformBase.setPrimaryClip("copied");
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("copied", cm.getPrimaryClip().getItemAt(0).getText().toString());
		LannoRiaPlatformBase.vibrate(null);
		assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		LannoRiaPlatformBase.showToast("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		LannoRiaPlatformBase.gotoDial("123");
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:123", dial.getDataString());
	}

	@Test
	public void webDialogShowsTheUrlAndItsButtonReviewsTheVersion() {
		LannoRiaPlatformBase.showWebDialog("http://127.0.0.1/notice");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView yes = dialog.findViewById(R.id.alert_yes);
		assertEquals("OK", yes.getText().toString());
		yes.performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("http://127.0.0.1:18765/version?"));
	}

	@Test
	public void exitKeyNeedsASecondPressWithinTwoSeconds() {
		// Resetting exitTime makes the next press a first press, which only shows the exit toast.
		LannoRiaPlatformBase.exitTime = 0;
		LannoRiaPlatformBase.exitGame("0");
		assertEquals(activity.getString(R.string.exit_key), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// Moving the last press 2001 ms into the past puts it outside the two-second window. This
		// press therefore only shows the toast and restarts the window, and the next, immediate
		// press finishes the activity.
		LannoRiaPlatformBase.exitTime -= 2001;
		LannoRiaPlatformBase.exitGame("0");
		assertFalse(activity.isFinishing());
		LannoRiaPlatformBase.exitGame("0");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitKeyShowsThePromotionFirstElseTheDrawer() throws Exception {
		LannoRiaInit.initPlatform(activity);
		// The test waits for message 8 before it relies on the server's init data.
		waitFor(() -> messages.contains(8));
		LannoRiaPlatformBase.exitTime = 0;
		LannoRiaPlatformBase.exitGame("0");
		// While a promotion is kept, the first press opens it; its apk URL shows up as one
		// download request.
		assertEquals(1, shadowOf((android.app.DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
		LannoRiaPlatformBase.exitTime = 0;
		// The promotion has been used up, so this first press sends message 7 instead.
		// exitGame("1") then finishes without a second press.
		LannoRiaPlatformBase.exitGame("0");
		idle();
		assertTrue(messages.contains(7));
		LannoRiaPlatformBase.exitGame("1");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void analyticsEventsAndRoadmap() throws Exception {
		LannoRiaPlatformBase.umengCount("k0");
		LannoRiaPlatformBase.umengCountWithValues("{\"type\":1,\"key\":\"k1\",\"value\":[{\"key\":\"a\",\"value\":\"b\"}]}");
		LannoRiaPlatformBase.umengCountWithValues("{\"type\":0,\"key\":\"k2\"}");
		LannoRiaPlatformBase.umengCountWithValues("{\"type\":2,\"key\":\"k3\"}");
		LannoRiaPlatformBase.umengCountWithValues("not json");
		LannoRiaPlatformBase.reportNewPlayerRoadmap("step|1");
		// Type 1 logs the key with its values and type 0 logs the key alone. Type 2, and text that
		// is not JSON, log nothing. The bar in the roadmap step becomes an underscore.
		assertEquals("[onEvent:k0, onEvent:k1:{a=b}, onEvent:k2, onEvent:step_1]",
				MobclickAgent.events.subList(MobclickAgent.events.size() - 4, MobclickAgent.events.size()).toString());
		LannoRiaPlatformBase.reportGameData("http://127.0.0.1:18765/report?behavior=level9");
		// The report URL reaches the server with appId appended.
		waitFor(() -> com.lannoria.standin.PlatformServer.requests.stream().anyMatch(r -> r.contains("level9") && r.contains("appId=1001")));
	}

	@Test
	public void hostMessages() {
		LannoRiaPlatformBase.setDrawerLockMode("1");
		LannoRiaPlatformBase.setDrawerLockMode("0");
		LannoRiaPlatformBase.showFitXYWeb("{\"url\":\"http://127.0.0.1/page\"}");
		LannoRiaPlatformBase.showFitXYWeb("not json");
		LannoRiaPlatformBase.onGameLogin(null);
		LannoRiaPlatformBase.videoLoginBinding("v");
		LannoRiaPlatformBase.videoOthersVideoStateSet("");
		LannoRiaPlatformBase.videoLogout(null);
		idle();
		// Among the last seven codes, the message five from the end carries the showFitXYWeb page.
		// Its URL gains appId and ends with embedded=1.
		assertEquals("[2, 3, 4, 5, 5, 11, 15]", messages.subList(messages.size() - 7, messages.size()).toString());
		String url = ((JSONObject) messageObjects.get(messages.size() - 5)).optString("url");
		assertTrue(url.startsWith("http://127.0.0.1/page?") && url.contains("appId=1001") && url.endsWith("&embedded=1"));
	}

	@Test
	public void pendingPayIsConfirmedOnceOrCancelled() {
		LannoRiaPlatformLua.payWithoutUi("{\"orders\":\"w1\",\"payType\":2}");
		LannoRiaPlatformLua.payWithoutUi("{\"orders\":\"w2\",\"payType\":2}");
		// Without UI, the orders only wait in the map and the SDK is not asked to pay.
		assertFalse(SdkPlugin.calls.contains("pay w1"));
		LannoRiaPlatformBase.payByOrder("{\"orders\":\"w1\",\"type\":2}");
		// The second confirmation finds no helper left and does nothing, so pay w1 is recorded
		// once.
		LannoRiaPlatformBase.payByOrder("{\"orders\":\"w1\",\"type\":2}");
		LannoRiaPlatformBase.onGamePayCancle("{\"orders\":\"w2\",\"type\":2}");
		// A cancelled order is removed, so confirming it afterwards does nothing.
		LannoRiaPlatformBase.payByOrder("{\"orders\":\"w2\",\"type\":2}");
		assertEquals("[init, pay w1]", SdkPlugin.calls.toString());
		assertTrue(LannoRiaPlatformBase.mSDKPayHelpers.isEmpty());
	}

	@Test
	public void productAdapterComesFromTheServer() throws Exception {
		LannoRiaPlatformBase.getProductAdapter("6,12", results::add);
		waitFor(() -> !results.isEmpty());
		// Each amount becomes its money plus a productId of gameId_money, in the order requested.
		assertEquals("{\"adapter\":[{\"money\":6,\"productId\":\"1001_6\"},{\"money\":12,\"productId\":\"1001_12\"}]}", results.get(0));
	}

	@Test
	public void avatarPhotoAndFiles() throws Exception {
		LannoRiaPlatformBase.openPhoto("{\"photoType\":1,\"path\":\"/avatars\"}");
		assertEquals("/avatars", AvatarUpload.fileCatalog);
		// photoType 1 starts image capture and remembers the folder; openCamera starts a gallery
		// pick.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
		LannoRiaPlatformBase.openCamera("/cam");
		assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
		File avatar = new File(activity.getFilesDir(), "avatar.jpg");
		assertTrue(avatar.createNewFile());
		assertEquals(avatar.getPath(), LannoRiaPlatformBase.searchAvatarPath(avatar.getPath()));
		LannoRiaPlatformBase.deleteAvatarPath(avatar.getPath());
		// Once the file is deleted, the search answers an empty string.
		assertEquals("", LannoRiaPlatformBase.searchAvatarPath(avatar.getPath()));
	}

	@Test
	public void luaActionReachesTheNamedMethod() {
		LannoRiaPlatformLua.initLua(1, 2);
		assertEquals("lua", LannoRiaPlatformBase.mGameProgramingLanguage);
		assertEquals("lannoria.001.0000000000", LannoRiaPlatformLua.action(idOf("getChannel"), "x"));
		assertEquals("1", LannoRiaPlatformLua.action(idOf("isPaySupport"), "sms"));
		// Ids outside the table, whether negative or too large, echo the data back.
		assertEquals("data", LannoRiaPlatformLua.action(-1, "data"));
		assertEquals("data", LannoRiaPlatformLua.action(9999, "data"));
	}

	@Test
	public void luaLoginAndPayCallBackOnTheGlThread() {
		Cocos2dxLuaJavaBridge.calls.clear();
		LannoRiaPlatformLua.initLua(1, 2);
		LannoRiaPlatformLua.login(true, 7);
		SdkPlugin.paid = true;
		LannoRiaPlatformLua.pay("{\"orders\":\"l1\",\"payType\":2}");
		// The login answer goes to function id 7. Pay results go to the second id given to
		// initLua, as type 1 with the pay info JSON escaped inside result.
		assertTrue(Cocos2dxLuaJavaBridge.calls.get(0).startsWith("call 7 {\"type\":1,\"result\":\"{\\\"uid\\\""));
		assertEquals("call 2 {\"type\":1,\"result\":\"{\\\"orders\\\":\\\"l1\\\",\\\"payType\\\":2}\"}", Cocos2dxLuaJavaBridge.calls.get(1));
	}

	@Test
	public void luaEventsCallbacksAndProductAdapter() throws Exception {
		Cocos2dxLuaJavaBridge.calls.clear();
		LannoRiaPlatformLua.initLua(1, 2);
		assertEquals("d", LannoRiaPlatformLua.onEvent(3, "d"));
		LannoRiaPlatformLua.luaCallBack(5, "r");
		LannoRiaPlatformLua.releaseLuaCallBack(5);
		// onEvent calls the first initLua id with type 3 and returns its data; luaCallBack and
		// releaseLuaCallBack pass the id straight through.
		assertEquals("[call 1 {\"type\":3,\"result\":\"d\"}, call 5 r, release 5]", Cocos2dxLuaJavaBridge.calls.toString());
		LannoRiaPlatformLua.getProductAdapter("3");
		// getProductAdapter from Lua sends the amounts as the moneys parameter.
		waitFor(() -> com.lannoria.standin.PlatformServer.requests.stream().anyMatch(r -> r.contains("moneys=3")));
		assertNotNull(LannoRiaPlatformLua.mLuaFunctionIds);
	}
}
