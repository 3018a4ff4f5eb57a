/*
 * Pays by texting the order's SMS code to its SMS number and reporting whether the send went out.
 * A one-shot receiver listens for the sent broadcast, which the system fires through the
 * PendingIntent handed to SmsManager. RESULT_OK answers onFinished with the order id; any other
 * code answers FAILED.
 */
package com.lannoria.plugin.pay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.lannoria.platform.IPlatformCallback;
import com.lannoria.platform.define.ZenErrorCode;
import com.lannoria.platform.model.ZenPayInfo;

/**
 * Pays by sending the product's SMS; the send result is the pay result.
 */
public class SMSPayHelper {
	static final String ACTION_SENT = "com.lannoria.plugin.pay.SMS_SENT";

	private final Context mContext;
	private final ZenPayInfo mPayInfo;
	private final IPlatformCallback mCallback;

	public SMSPayHelper(Context context, ZenPayInfo payInfo, IPlatformCallback callback) {
		mContext = context;
		mPayInfo = payInfo;
		mCallback = callback;
	}

	public void sendSMS() {
		// The receiver is registered on the application context so it is not tied to the lifetime
		// of the context passed in.
		Context app = mContext.getApplicationContext();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Unregistering first makes the receiver one-shot, so a later broadcast cannot
				// answer this order twice.
				context.unregisterReceiver(this);
				if (getResultCode() == Activity.RESULT_OK) {
					mCallback.onFinished(mPayInfo.getOrders());
				} else {
					mCallback.onError(ZenErrorCode.FAILED, mPayInfo.getOrders());
				}
			}
		}, new IntentFilter(ACTION_SENT), Context.RECEIVER_NOT_EXPORTED);
		// Pinning the package and not exporting the receiver keeps the sent broadcast inside this
		// app.
		Intent sent = new Intent(ACTION_SENT).setPackage(app.getPackageName());
		PendingIntent sentIntent = PendingIntent.getBroadcast(app, 0, sent, PendingIntent.FLAG_IMMUTABLE);
		try {
			SmsManager.getDefault().sendTextMessage(mPayInfo.getSmsNumber(), null, mPayInfo.getSmsCode(), sentIntent, null);
		} catch (RuntimeException e) {
			// A send that throws answers FAILED with the exception text instead of the order id.
			mCallback.onError(ZenErrorCode.FAILED, String.valueOf(e));
		}
	}

	public void onPayCancel() {
		mCallback.onError(ZenErrorCode.CANCELED, mPayInfo.getOrders());
	}
}
