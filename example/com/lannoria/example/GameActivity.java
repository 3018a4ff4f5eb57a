/*
 * A bare Activity that reports its resume and pause to the platform singleton.
 */
package com.lannoria.example;

import android.app.Activity;

import com.lannoria.platform.LannoRiaPlatform;

/**
 * A minimal game Activity: it forwards its lifecycle to the platform, as a game does.
 */
public class GameActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		LannoRiaPlatform.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		// The platform hears of a pause before super.onPause, the mirror of onResume, where it
		// hears after super.
		LannoRiaPlatform.getInstance().onPause(this);
		super.onPause();
	}
}
