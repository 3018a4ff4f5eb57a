/*
 * Filled from the server's /init JSON by Gson in RequestApi.initPlatform, so the JSON keys must
 * match these field names. It has no setters.
 */
package com.lannoria.platform.model.init;

/**
 * The platform's init info from the server.
 */
public class PlatInitInfo {
	private int carrier;
	private boolean drawerUnlocked;
	/**
	 * Comma-separated SDK names in priority order, matched against sdkInit by
	 * SDKConfig.buildPayTypeCustom.
	 */
	private String payTypes;
	private PromoteInfo promoteInfo;

	public static class PromoteInfo {
		private String promoteProtocol;

		public String getPromoteProtocol() {
			return promoteProtocol;
		}
	}

	public int getCarrier() {
		return carrier;
	}

	public boolean isDrawerUnlocked() {
		return drawerUnlocked;
	}

	public String getPayTypes() {
		return payTypes;
	}

	public PromoteInfo getPromoteInfo() {
		return promoteInfo;
	}
}
