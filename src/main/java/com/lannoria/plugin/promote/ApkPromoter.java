/*
 * Gives the game access to the single promotion protocol kept by ProtocolDispatcher: whether one
 * exists, and opening it through PromoteUtils.
 */
package com.lannoria.plugin.promote;

import android.content.Context;
import android.text.TextUtils;

import com.lannoria.platform.ProtocolDispatcher;

/**
 * Shows the promotion the server sent, kept by ProtocolDispatcher.
 */
public class ApkPromoter {
	private static final ApkPromoter sInstance = new ApkPromoter();

	public static ApkPromoter getInstance() {
		return sInstance;
	}

	public boolean isPromoteAvailable(Context context) {
		return !TextUtils.isEmpty(ProtocolDispatcher.getPromoteProtocol());
	}

	/** Opens the kept promotion; once it is used up it is not shown again. */
	public void promote(Context context, boolean once) {
		String protocol = ProtocolDispatcher.getPromoteProtocol();
		// With once set, the protocol is cleared before opening, so the next isPromoteAvailable is
		// false; the value read above is still opened.
		if (once) {
			ProtocolDispatcher.clearPromoteProtocol();
		}
		PromoteUtils.open(context, protocol);
	}
}
