/*
 * Stand-in for the carrier billing SDK: the environment checks.
 */
package mm.purchasesdk.core;

import android.content.Context;
import android.text.TextUtils;

import mm.purchasesdk.core.protocol.MessengerInfo;

public class g {

	/** 0 when the context, the app id and the key are given. */
	public static int checkEnvironment(Context context, String appID, String apiKey) {
		return context != null && !TextUtils.isEmpty(appID) && !TextUtils.isEmpty(apiKey) ? 0
				: PurchaseCode.APP_INFO_INVALID;
	}

	/** As above, and the app's channel must be the expected one. */
	public static int checkEnvironment(Context context, String appID, String apiKey, int expectedChannelID,
			MessengerInfo info) {
		int result = checkEnvironment(context, appID, apiKey);
		String channel = y.getChannelID(context);
		if (result == 0 && (channel == null || !channel.matches("\\d{1,18}") || Long.parseLong(channel) != expectedChannelID)) {
			result = PurchaseCode.CHANNEL_MISMATCH;
		}
		return result;
	}

	/** The check before a request: app id and key given. */
	public static int a(Context context, String appID, String paycode, String appKey) {
		return checkEnvironment(context, appID, appKey);
	}
}
