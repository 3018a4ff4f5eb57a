/*
 * Stand-in for the carrier billing SDK: the receiver of the weak paycode's SMS results.
 */
package mm.purchasesdk.core.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mm.purchasesdk.core.utils.LogUtil;

public class SMSReceiverWeak extends BroadcastReceiver {
	public static final String ac = "mm.purchasesdk.SMS_SENT";
	public static final String ad = "mm.purchasesdk.SMS_DELIVERED";

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d("SMSReceiverWeak", intent.getAction() + " result " + getResultCode());
	}
}
