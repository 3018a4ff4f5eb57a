/*
 * Stand-in for the carrier billing SDK: its log.
 */
package mm.purchasesdk.core.utils;

import android.util.Log;

public class LogUtil {
	public static final int LOG_ON_LEVEL = 1;
	public static int level = LOG_ON_LEVEL;

	/** Takes the log level from the system property mm.purchasesdk.log, when set. */
	public static void readDebugConfig() {
		level = Integer.getInteger("mm.purchasesdk.log", level);
	}

	public static void d(String tag, String msg) {
		if (level >= LOG_ON_LEVEL) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
