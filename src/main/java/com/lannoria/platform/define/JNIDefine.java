/*
 * Turns a numeric function id from Lua into a method name by its position in a fixed array. Lua
 * and this array must agree on that order, so inserting or reordering a name changes what every
 * later id calls.
 */
package com.lannoria.platform.define;

/**
 * The ids by which Lua calls the bridges' public static one-String methods.
 */
public class JNIDefine {
	private static final String[] METHODS = {
		"getDate", "getTime", "getApkVersion", "getImei", "getChannel", "isConnected",
		"isMusicEnabled", "getAndroidOSVersion", "getDisplayMetrics", "isWifiConnected",
		"getDisplayLanguage", "getNetworkTypeName", "getCarrier", "getGameVersion", "getUserInfo",
		"isDrawerLocked", "isPaySupport", "isApkInstalled", "getDeviceName", "getCommonParams",
		"setPrimaryClip", "vibrate", "showToast", "gotoBrowsers", "gotoDial", "gotoMMS",
		"showWebDialog", "exitGame", "umengCount", "umengCountWithValues", "reportNewPlayerRoadmap",
		"reportGameData", "setDrawerLockMode", "showFitXYWeb", "onGameLogin", "videoLoginBinding",
		"videoOthersVideoStateSet", "videoSelfVideoStateSet", "videoUsersQuery", "videoLogout",
		"payByOrder", "onGamePayCancle", "getProductAdapter", "openCamera", "openPhoto",
		"searchAvatarPath", "deleteAvatarPath", "pay", "payWithoutUi"
	};

	/** The method name of the id, or null for an unknown id. */
	public static String getMethodName(int funId) {
		// Negative or too-large ids give null instead of an index exception. With 49 names the
		// valid ids are 0 to 48; for example, 14 gives "getUserInfo".
		return funId >= 0 && funId < METHODS.length ? METHODS[funId] : null;
	}
}
