/*
 * Stand-in for the analytics SDK's MobclickAgent: records each call in memory and logs it.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
	/** Every call, as "name" or "name:event" or "name:event:attributes", in order. */
	public static final List<String> events = new ArrayList<String>();

	static void record(String entry) {
		Log.i("MobclickAgent", entry);
		events.add(entry);
	}

	public static void onResume(Context context) {
		record("onResume");
	}

	public static void onPause(Context context) {
		record("onPause");
	}

	public static void onKillProcess(Context context) {
		record("onKillProcess");
	}

	public static void updateOnlineConfig(Context context) {
		record("updateOnlineConfig");
	}

	public static void onEvent(Context context, String eventId) {
		record("onEvent:" + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
		record("onEvent:" + eventId + ":" + attributes);
	}
}
