/*
 * Builds the version-review URL from the server URL plus the common query params and opens it with
 * an ACTION_VIEW intent.
 */
package com.lannoria.platform;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lannoria.platform.service.RequestApi;

/**
 * The player's account actions.
 */
public class AccountManager {

	/** Opens the platform's version review page, with the common params, in the browser. */
	public void reViewVersion() {
		Context context = LannoRiaPlatform.getInstance().getContext();
		String url = new RequestApi().append(LannoRiaPlatform.getInstance().getApp().getBaseInfo().getServerUrl() + "/version");
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the platform's context is not
		// an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
