/*
 * The Application object doubles as the platform's shared state. The base info, the server's init
 * info, the SDK config and the logged-in user's JSON live here, and other classes reach them
 * through LannoRiaPlatform.getInstance().getApp(). At start it initialises the preferences
 * singleton and records whether this is the first launch.
 */
package com.lannoria.platform;

import android.app.Application;

import com.lannoria.common.BasePrefsUtils;
import com.lannoria.platform.config.SDKConfig;
import com.lannoria.platform.model.ZenBaseInfo;
import com.lannoria.platform.model.init.PlatInitInfo;

import org.json.JSONObject;

/**
 * The game's Application: holds the base info, the server's init info, the SDK config and the
 * logged-in user.
 */
public class LannoRiaApp extends Application {

	private ZenBaseInfo mBaseInfo;
	private PlatInitInfo mPlatInitInfo;
	private SDKConfig mSDKConfig;
	private JSONObject mUserJson;

	/** Records first_launch: true only on the first start of the app. */
	@Override
	public void onCreate() {
		super.onCreate();
		BasePrefsUtils.init(this);
		BasePrefsUtils prefs = BasePrefsUtils.getInstance();
		// first_launch is computed from launched before launched is written. On the first start
		// launched is false, so first_launch becomes true; on every later start it is false.
		prefs.saveBoolean("first_launch", !prefs.getBoolean("launched", false));
		prefs.saveBoolean("launched", true);
	}

	public ZenBaseInfo getBaseInfo() {
		return mBaseInfo;
	}

	public void setBaseInfo(ZenBaseInfo baseInfo) {
		mBaseInfo = baseInfo;
		// The SDK config is rebuilt from each new base info, so it always matches the current one;
		// it is null until setBaseInfo is first called.
		mSDKConfig = new SDKConfig(baseInfo);
	}

	public PlatInitInfo getPlatInitInfo() {
		return mPlatInitInfo;
	}

	public void setPlatInitInfo(PlatInitInfo info) {
		mPlatInitInfo = info;
	}

	public SDKConfig getSDKConfig() {
		return mSDKConfig;
	}

	public JSONObject getUserJson() {
		return mUserJson;
	}

	public void setUserJson(JSONObject userJson) {
		mUserJson = userJson;
	}
}
