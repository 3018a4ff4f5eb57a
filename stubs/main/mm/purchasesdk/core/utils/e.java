/*
 * Stand-in for the carrier billing SDK: its shared state. One request is in flight at a time:
 * a_5 claims the slot, a task's report frees it.
 */
package mm.purchasesdk.core.utils;

import android.content.Context;
import android.os.Message;
import android.os.Messenger;
import android.telephony.TelephonyManager;

import mm.purchasesdk.core.a;
import mm.purchasesdk.core.protocol.MessengerInfo;

public class e {
	/** The slot of the request being posted: 0 init, 1 query, 2 order, 3 unsubscribe. */
	public static int aT;

	private static int sInFlight = -1;
	private static boolean sCacheEnabled;
	private static boolean sInitCached;
	private static boolean sHasTradeID;
	private static Context sContext;
	private static a sTask;
	private static String sImsi;
	private static String sSkin;
	private static String sClassSha1;
	private static Message sMessage;
	private static Messenger sMessenger;

	/** Claims the request slot; false while another request is in flight. */
	public static synchronized boolean a_5(int slot) {
		if (sInFlight != -1) {
			return false;
		}
		sInFlight = slot;
		return true;
	}

	public static synchronized void release() {
		sInFlight = -1;
	}

	public static void enableCache(boolean flag) {
		sCacheEnabled = flag;
	}

	public static void initCached() {
		sInitCached = true;
	}

	public static void clearInitCache() {
		sInitCached = false;
	}

	/** True when init must ask the server (no cached init in use). */
	public static boolean h() {
		return !(sCacheEnabled && sInitCached);
	}

	/** Records whether the query names a trade ID. */
	public static void h(Boolean hasTradeID) {
		sHasTradeID = hasTradeID;
	}

	/** The paycode, a hash of the package and the time. */
	public static String generateTransactionID(String paycode, String pkgName) {
		return String.format("%s%08X%d", paycode, pkgName.hashCode(), System.currentTimeMillis());
	}

	public static String generateTransactionID(MessengerInfo info) {
		return generateTransactionID(info.getPaycode(), sContext == null ? "" : sContext.getPackageName());
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/** Reads the SIM's IMSI where allowed. */
	public static void c(Context context) {
		try {
			sImsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (SecurityException ex) {
			sImsi = null;
		}
	}


	public static void resetParams1() {
		sImsi = null;
		sSkin = null;
		sHasTradeID = false;
	}

	public static void d_4(Context context) {
		sContext = context;
	}

	public static void j(a task) {
		sTask = task;
	}

	public static a k() {
		return sTask;
	}

	public static void l(String skin) {
		sSkin = skin;
	}

	public static void setClasseSha1(String sha1) {
		sClassSha1 = sha1;
	}

	public static void setMessage(Message msg) {
		sMessage = msg;
	}

	/** A copy of the message set, for a task that has none. */
	public static Message getMessage() {
		return sMessage == null ? null : Message.obtain(sMessage);
	}

	public static void setMessenger(Messenger messenger) {
		sMessenger = messenger;
	}

	public static Messenger getMessenger() {
		return sMessenger;
	}
}
