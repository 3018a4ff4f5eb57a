/*
 * Stand-in for the carrier billing SDK: the usage record of the last request kind.
 */
package mm.purchasesdk.core;

import android.content.Context;

import mm.purchasesdk.core.utils.LogUtil;

public class u_2 {
	/** The kind of the last request: 1 init, 2 order. */
	public static int d;

	public static void a(Context context, String appID, String channelID) {
		LogUtil.d("u", "init from cache " + appID + " channel " + channelID);
	}
}
