/*
 * Reads when the pay app named in the base info was last installed or updated, in milliseconds
 * since the epoch.
 */
package com.lannoria.plugin.data;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lannoria.platform.LannoRiaPlatform;

public class AliTimeUtils {

	/** The last update time of the pay app (base info's alipayPackage), 0 if it is not installed. */
	public static long alipayLastModifyTime(Context context) {
		try {
			String pkg = LannoRiaPlatform.getInstance().getApp().getBaseInfo().getAlipayPackage();
			return context.getPackageManager().getPackageInfo(pkg, 0).lastUpdateTime;
		} catch (PackageManager.NameNotFoundException | NullPointerException e) {
			return 0;
		}
	}
}
