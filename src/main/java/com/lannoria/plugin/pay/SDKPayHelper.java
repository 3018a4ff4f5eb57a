/*
 * Runs an SDK payment through ThirdSdkDispatcher and maps its single answer onto the platform
 * callback. SUCCEED becomes onFinished with the SDK's result text; every other code becomes
 * onError with that code and text.
 */
package com.lannoria.plugin.pay;

import android.content.Context;

import com.lannoria.platform.IPlatformCallback;
import com.lannoria.platform.LannoRiaPlatform;
import com.lannoria.platform.define.ZenErrorCode;
import com.lannoria.platform.model.ZenPayInfo;
import com.lannoria.plugin.sdk.IPluginCallback;
import com.lannoria.plugin.sdk.ThirdSdkDispatcher;

/**
 * Pays through the pay SDK's plugin.
 */
public class SDKPayHelper {
	private final Context mContext;
	private final ZenPayInfo mPayInfo;
	private final IPlatformCallback mCallback;

	public SDKPayHelper(Context context, ZenPayInfo payInfo, IPlatformCallback callback) {
		mContext = context;
		mPayInfo = payInfo;
		mCallback = callback;
	}

	public void show3rdSDK() {
		// The SDK name is read from the app's config on every call, so a config loaded after
		// construction still applies.
		String sdk = LannoRiaPlatform.getInstance().getApp().getSDKConfig().getPaySdk();
		new ThirdSdkDispatcher(sdk).pay(mContext, mPayInfo, new IPluginCallback() {
			@Override
			public void onFinished(ZenErrorCode errorCode, String result) {
				if (errorCode == ZenErrorCode.SUCCEED) {
					mCallback.onFinished(result);
				} else {
					mCallback.onError(errorCode, result);
				}
			}
		});
	}

	public void onPayCancel() {
		// Cancelling never reaches the SDK; it only answers CANCELED with the order id.
		mCallback.onError(ZenErrorCode.CANCELED, mPayInfo.getOrders());
	}
}
