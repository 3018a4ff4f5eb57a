/*
 * Stand-in for the sign-in and payment SDK plugins: login answers a user JSON built from the app,
 * pay answers UNPAID unless a test sets paid, exit answers false. Every call is kept in calls.
 * On the class path of the example and the tests only.
 */
package com.lannoria.plugin.sdk.standin;

import android.app.Activity;
import android.content.Context;

import com.lannoria.platform.config.CarrierType;
import com.lannoria.platform.define.ZenErrorCode;
import com.lannoria.platform.model.ZenPayInfo;
import com.lannoria.plugin.sdk.IPluginCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkPlugin {
	public static final List<String> calls = new ArrayList<String>();
	public static boolean paid;
	public static boolean loginFails;

	public static void init(Context context, IPluginCallback callback, String params) {
		calls.add("init");
		callback.onFinished(ZenErrorCode.SUCCEED, "{\"sdk\":\"standin\"}");
	}

	public static void login(Context context, IPluginCallback callback) {
		calls.add("login");
		answerUser(context, callback, loginFails, false);
	}

	public static void switchAccount(Context context, IPluginCallback callback) {
		calls.add("switchAccount");
		answerUser(context, callback, false, true);
	}

	private static void answerUser(Context context, IPluginCallback callback, boolean fail, boolean switched) {
		if (fail) {
			callback.onFinished(ZenErrorCode.FAILED, "login refused");
			return;
		}
		try {
			String pkg = context.getPackageName();
			JSONObject user = new JSONObject().put("uid", "standin-" + Integer.toHexString(pkg.hashCode()))
					.put("name", pkg).put("switched", switched);
			callback.onFinished(ZenErrorCode.SUCCEED, user.toString());
		} catch (JSONException e) {
			callback.onFinished(ZenErrorCode.FAILED, e.getMessage());
		}
	}

	public static void pay(Context context, ZenPayInfo payInfo, IPluginCallback callback) {
		calls.add("pay " + payInfo.getOrders());
		callback.onFinished(paid ? ZenErrorCode.SUCCEED : ZenErrorCode.UNPAID, payInfo.getOrders());
	}

	public static boolean exit(Context context, boolean isKillProcess) {
		calls.add("exit");
		return false;
	}

	public static int getCarrier() {
		return CarrierType.CHINA_MOBILE;
	}

	public static void onResume(Activity activity) {
		calls.add("onResume");
	}

	public static void onPause(Activity activity) {
		calls.add("onPause");
	}
}
