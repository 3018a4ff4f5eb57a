/*
 * Resolves an SDK plugin class once, in the constructor, and calls its public static methods by
 * reflection with the exact parameter types each wrapper passes. The callback methods init, login,
 * switchAccount and pay answer SDK_NOT_FOUND with the SDK name when the class is absent. The value
 * methods exit and getCarrier fall back to false and UNKNOWN. A method the class lacks is skipped
 * silently, so its callback is never called.
 */
package com.lannoria.plugin.sdk;

import android.content.Context;

import com.lannoria.common.BaseHelper;
import com.lannoria.platform.LannoRiaPlatform;
import com.lannoria.platform.config.CarrierType;
import com.lannoria.platform.define.ZenErrorCode;
import com.lannoria.platform.model.ZenPayInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls an SDK plugin by name. The plugin of SDK "name" is the class
 * com.lannoria.plugin.sdk.name.SdkPlugin, whose public static methods are called by reflection;
 * a method the plugin lacks is skipped, and an unknown SDK answers SDK_NOT_FOUND.
 */
public class ThirdSdkDispatcher {
	private final String mName;
	private Class<?> mPlugin;

	public ThirdSdkDispatcher(String name) {
		mName = name;
		try {
			mPlugin = Class.forName("com.lannoria.plugin.sdk." + name + ".SdkPlugin");
		} catch (ClassNotFoundException e) {
			// A null class is how every later call learns that the SDK is unknown.
			mPlugin = null;
		}
	}

	public void init(Context context, IPluginCallback callback, String params) {
		call("init", new Class<?>[] {Context.class, IPluginCallback.class, String.class},
				new Object[] {context, callback, params}, callback);
	}

	public void login(Context context, IPluginCallback callback) {
		// The wrapped callback stores a successful user JSON in the app before the caller hears of
		// it; failures pass through untouched.
		call("login", new Class<?>[] {Context.class, IPluginCallback.class},
				new Object[] {context, keepUser(callback)}, callback);
	}

	public void switchAccount(Context context, IPluginCallback callback) {
		call("switchAccount", new Class<?>[] {Context.class, IPluginCallback.class},
				new Object[] {context, keepUser(callback)}, callback);
	}

	public void pay(Context context, ZenPayInfo payInfo, IPluginCallback callback) {
		call("pay", new Class<?>[] {Context.class, ZenPayInfo.class, IPluginCallback.class},
				new Object[] {context, payInfo, callback}, callback);
	}

	/** True when the plugin handled the exit. */
	public boolean exit(Context context, boolean isKillProcess) {
		// The parameter type is primitive boolean, so the plugin must declare exit(Context,
		// boolean). An absent method and a result other than true both give false.
		return Boolean.TRUE.equals(invoke("exit", new Class<?>[] {Context.class, boolean.class},
				new Object[] {context, isKillProcess}));
	}

	/** The carrier the plugin serves, UNKNOWN when it names none. */
	public int getCarrier() {
		Object carrier = invoke("getCarrier", new Class<?>[0], new Object[0]);
		return carrier instanceof Integer ? (Integer) carrier : CarrierType.UNKNOWN;
	}

	/** Calls the plugin's static method; null when the plugin or the method is missing. */
	public Object invoke(String method, Class<?>[] parameterTypes, Object[] args) {
		Method m = find(method, parameterTypes);
		if (m == null) {
			return null;
		}
		try {
			// A null receiver works only because plugin methods are static.
			return m.invoke(null, args);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			// Exceptions thrown inside the plugin surface unchecked, with the plugin's own
			// exception as the cause.
			throw new RuntimeException(e.getCause());
		}
	}

	private Method find(String method, Class<?>[] parameterTypes) {
		try {
			// getMethod finds public methods only, matched by their exact parameter types.
			return mPlugin == null ? null : mPlugin.getMethod(method, parameterTypes);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	private void call(String method, Class<?>[] parameterTypes, Object[] args, IPluginCallback callback) {
		if (mPlugin == null) {
			if (callback != null) {
				callback.onFinished(ZenErrorCode.SDK_NOT_FOUND, mName);
			}
			return;
		}
		// The return value is dropped; these plugin calls answer only through the callback.
		invoke(method, parameterTypes, args);
	}

	/** Keeps the user JSON of a successful login in the app. */
	private static IPluginCallback keepUser(final IPluginCallback callback) {
		return new IPluginCallback() {
			@Override
			public void onFinished(ZenErrorCode errorCode, String result) {
				if (errorCode == ZenErrorCode.SUCCEED) {
					LannoRiaPlatform.getInstance().getApp().setUserJson(BaseHelper.string2JSON(result));
				}
				callback.onFinished(errorCode, result);
			}
		};
	}
}
