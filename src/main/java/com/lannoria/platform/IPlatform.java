/*
 * The contract a platform gives the game: init (optionally with explicit base info), login,
 * account switching, paying for a product and exiting. The asynchronous calls answer through
 * IPlatformCallback, while exit returns a boolean directly.
 */
package com.lannoria.platform;

import android.content.Context;

import com.lannoria.platform.model.ZenBaseInfo;
import com.lannoria.platform.model.ZenPayInfo;

/**
 * What the platform offers a game.
 */
public interface IPlatform {

	void init(Context context, IPlatformCallback callback);

	void init(Context context, IPlatformCallback callback, ZenBaseInfo info);

	void login(Context context, IPlatformCallback callback);

	void switchAccount(Context context, IPlatformCallback callback);

	void pay(Context context, IPlatformCallback callback, ZenPayInfo payInfo);

	boolean exit(Context context, boolean isKillProcess);
}
