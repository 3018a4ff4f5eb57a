/*
 * Static helpers over Android system services. They run work on the main thread, check the active
 * network, read the IMEI and SIM operator name, set the clipboard and vibrate. Each one looks up
 * its service from the given Context on every call, and no state is kept between calls.
 */
package com.lannoria.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

/**
 * Device queries and actions.
 */
public class AndroidUtils {

	/** Runs the runnable now on the main thread, else posts it there. */
	public static void runOnMainThread(Runnable runnable) {
		// Comparing loopers tells whether the caller is already on the main thread. If it is, the
		// runnable runs before this method returns; otherwise it runs later, after whatever is
		// already queued on the main looper.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		// No active network gives false rather than a null dereference.
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		// Wi-Fi counts only when it is the active, connected network.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** The active network's type name, "" when there is none. */
	public static String getNetworkTypeName(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info == null ? "" : info.getTypeName();
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns null when no network is active, which every caller checks for.
		return cm.getActiveNetworkInfo();
	}

	/** The device IMEI, "" where it can't be read. */
	public static String getImei(Context context) {
		try {
			String imei = telephony(context).getImei();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** The SIM operator's name. */
	public static String getCarrier(Context context) {
		return telephony(context).getSimOperatorName();
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static void setPrimaryClip(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/** Vibrates for 200 ms. */
	public static void vibrate(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(200);
	}
}
