/*
 * Chooses how one order is paid: payType 1 goes to an SMSPayHelper, any other value to an
 * SDKPayHelper. With UI the helper starts at once. Without UI it is parked in a static map of
 * LannoRiaPlatformBase under the order id, where the later confirmation or cancel finds it.
 */
package com.lannoria.plugin.pay;

import android.content.Context;

import com.lannoria.platform.IPlatformCallback;
import com.lannoria.platform.LannoRiaPlatformBase;
import com.lannoria.platform.model.ZenPayInfo;

/**
 * Pays for a product by SMS (payType 1) or through the pay SDK (any other type). Without UI the
 * helper waits under its order id for the game's payByOrder or onGamePayCancle.
 */
public class LannoRiaPay {
	private static final int PAY_TYPE_SMS = 1;

	private final Context mContext;
	private final ZenPayInfo mPayInfo;
	private final IPlatformCallback mCallback;

	public LannoRiaPay(Context context, ZenPayInfo payInfo, IPlatformCallback callback) {
		mContext = context;
		mPayInfo = payInfo;
		mCallback = callback;
	}

	public void pay() {
		if (mPayInfo.getPayType() == PAY_TYPE_SMS) {
			SMSPayHelper helper = new SMSPayHelper(mContext, mPayInfo, mCallback);
			if (mPayInfo.isWithoutUi()) {
				// Nothing is sent yet; the helper waits in the map until the game confirms or
				// cancels this order id.
				LannoRiaPlatformBase.mSMSPayHelpers.put(mPayInfo.getOrders(), helper);
			} else {
				helper.sendSMS();
			}
		} else {
			SDKPayHelper helper = new SDKPayHelper(mContext, mPayInfo, mCallback);
			if (mPayInfo.isWithoutUi()) {
				LannoRiaPlatformBase.mSDKPayHelpers.put(mPayInfo.getOrders(), helper);
			} else {
				helper.show3rdSDK();
			}
		}
	}
}
