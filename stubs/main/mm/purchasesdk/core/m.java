/*
 * Stand-in for the carrier billing SDK: the authorisation check.
 */
package mm.purchasesdk.core;

import android.content.Context;
import android.text.TextUtils;

import mm.purchasesdk.core.protocol.MessengerInfo;

public class m {

	/** 0 when the context, the app id, the key, the paycode and the info are all given. */
	public static int checkAuth(Context context, String appID, String apiKey, String paycode, MessengerInfo info) {
		return info != null && !TextUtils.isEmpty(paycode) ? g.checkEnvironment(context, appID, apiKey)
				: PurchaseCode.APP_INFO_INVALID;
	}
}
