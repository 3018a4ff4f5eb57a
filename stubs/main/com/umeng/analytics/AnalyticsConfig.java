/*
 * Stand-in for the analytics SDK's AnalyticsConfig: keeps the channel.
 */
package com.umeng.analytics;

public class AnalyticsConfig {
	public static String channel;

	public static void setChannel(String value) {
		channel = value;
		MobclickAgent.record("setChannel:" + value);
	}
}
