/*
 * Lifecycle calls that a game activity forwards, each passing the activity itself;
 * onActivityResult also carries the request code, result code and result intent.
 */
package com.lannoria.plugin.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * The activity lifecycle that the game forwards to the platform.
 */
public interface IActivity {

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onNewIntent(Activity activity, Intent intent);

	void onWindowFocusChanged(Activity activity, boolean hasFocus);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
