/*
 * Stand-in for the push SDK's UmengRegistrar: the device token of a registered app.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		return PushAgent.getInstance(context).isRegistered() ? "token-" + context.getPackageName() : null;
	}
}
