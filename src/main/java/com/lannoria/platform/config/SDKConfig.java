/*
 * Decides which SDK plugins to initialise, from the base info's sdkInit list, and which one pays,
 * by matching the server's pay types against that list. buildPayTypeCustom must run after the init
 * info is stored in the app; until then getPaySdk falls back to the default SDK.
 */
package com.lannoria.platform.config;

import android.text.TextUtils;

import com.lannoria.platform.LannoRiaPlatform;
import com.lannoria.platform.model.ZenBaseInfo;
import com.lannoria.platform.model.init.PlatInitInfo;

import java.util.ArrayList;

/**
 * Which SDK plugins the game initialises and which one pays.
 */
public class SDKConfig {
	private final ZenBaseInfo mBaseInfo;
	private String mPaySdk;

	/**
	 * Reads the base info from the app, so the app must already hold it.
	 */
	public SDKConfig() {
		this(LannoRiaPlatform.getInstance().getApp().getBaseInfo());
	}

	public SDKConfig(ZenBaseInfo baseInfo) {
		mBaseInfo = baseInfo;
	}

	/** The SDK names of the base info's comma-separated sdkInit list. */
	public ArrayList<String> getInitSdkList() {
		ArrayList<String> list = new ArrayList<String>();
		if (!TextUtils.isEmpty(mBaseInfo.getSdkInit())) {
			// Blank entries are dropped, so " a, ,b " gives [a, b].
			for (String name : mBaseInfo.getSdkInit().split(",")) {
				if (!TextUtils.isEmpty(name.trim())) {
					list.add(name.trim());
				}
			}
		}
		return list;
	}

	/** Takes as pay SDK the first of the server's pay types that the game initialises. */
	public void buildPayTypeCustom() {
		PlatInitInfo info = LannoRiaPlatform.getInstance().getApp().getPlatInitInfo();
		// Cleared first, so a rebuild that finds no match does not keep an older choice.
		mPaySdk = null;
		if (info != null && !TextUtils.isEmpty(info.getPayTypes())) {
			ArrayList<String> initSdkList = getInitSdkList();
			// The server's order sets the priority: payTypes "x,y" with sdkInit "y,x" picks x.
			for (String name : info.getPayTypes().split(",")) {
				if (initSdkList.contains(name.trim())) {
					mPaySdk = name.trim();
					break;
				}
			}
		}
	}

	/** The SDK that pays: the server's choice, else the default SDK. */
	public String getPaySdk() {
		return mPaySdk != null ? mPaySdk : mBaseInfo.getSdkDefault();
	}
}
