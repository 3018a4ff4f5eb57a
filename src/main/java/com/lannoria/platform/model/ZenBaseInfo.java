/*
 * A plain holder of the game's build-time settings, filled by field name, so the properties keys
 * must match these fields exactly, sdk_version included. Most fields can only be read; only
 * gameId, apkVersion, channel, updateChannel and marketChannel have setters.
 */
package com.lannoria.platform.model;

/**
 * The game's base info, read from assets/build_app.properties (keys are the field names).
 */
public class ZenBaseInfo {
	private int appId;
	private int gameId;
	private int apkVersion;
	private int gameVersion;
	private int sdk_version;
	private String channel;
	private String subChannel;
	private String updateChannel;
	private String marketChannel;
	private String sdkDefault;
	/**
	 * A comma-separated list of SDK names, which SDKConfig splits and trims.
	 */
	private String sdkInit;
	private String paySupport;
	/**
	 * RequestApi and other callers append paths such as "/init" directly to this value.
	 */
	private String serverUrl;
	/**
	 * The package name whose install time AliTimeUtils looks up.
	 */
	private String alipayPackage;
	private boolean offline;
	private boolean debug;

	public int getAppId() {
		return appId;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getApkVersion() {
		return apkVersion;
	}

	public void setApkVersion(int apkVersion) {
		this.apkVersion = apkVersion;
	}

	public int getGameVersion() {
		return gameVersion;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getSubChannel() {
		return subChannel;
	}

	public void setUpdateChannel(String updateChannel) {
		this.updateChannel = updateChannel;
	}

	public void setMarketChannel(String marketChannel) {
		this.marketChannel = marketChannel;
	}

	public String getSdkDefault() {
		return sdkDefault;
	}

	public String getSdkInit() {
		return sdkInit;
	}

	public String getPaySupport() {
		return paySupport;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public String getAlipayPackage() {
		return alipayPackage;
	}

	public boolean isOffline() {
		return offline;
	}

	public boolean isDebug() {
		return debug;
	}
}
