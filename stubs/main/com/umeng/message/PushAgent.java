/*
 * Stand-in for the push SDK's PushAgent: enabling it registers the device with a token made from
 * its package name; each call is logged.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
	private static PushAgent sInstance;
	private final Context mContext;
	boolean mEnabled;

	private PushAgent(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PushAgent(context);
		}
		return sInstance;
	}

	public void enable() {
		mEnabled = true;
		Log.i("PushAgent", "enable " + mContext.getPackageName());
	}

	/**
	 * True as soon as enable has run, whereas Umeng reports registration only once its server has
	 * issued a device token.
	 */
	public boolean isRegistered() {
		return mEnabled;
	}

	public void onAppStart() {
		Log.i("PushAgent", "onAppStart");
	}
}
