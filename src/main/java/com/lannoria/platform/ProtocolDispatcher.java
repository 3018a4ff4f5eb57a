/*
 * Routes a protocol URL by its context and keeps at most one deferred promotion in a static field.
 * A later negative protocol overwrites the one kept, and clearPromoteProtocol empties it.
 */
package com.lannoria.platform;

import android.content.Context;
import android.text.TextUtils;

import com.lannoria.plugin.promote.PromoteUtils;

/**
 * Handles a protocol (a URL) from a push, the server or a pending download: a positive or neutral
 * one is opened at once, a negative one is kept as the promotion to show later.
 */
public class ProtocolDispatcher {

	public enum ProtocolContext {
		CONTEXT_APP_PUSH_POSITIVE, CONTEXT_APP_PUSH_NEGATIVE, CONTEXT_APP_PUSH_NEUTRAL
	}

	private static String sPromoteProtocol;

	public static void handleProtocol(Context context, String protocol, ProtocolContext protocolContext) {
		// Null or empty protocols are ignored in every context, so nothing is kept or opened.
		if (TextUtils.isEmpty(protocol)) {
			return;
		}
		if (protocolContext == ProtocolContext.CONTEXT_APP_PUSH_NEGATIVE) {
			sPromoteProtocol = protocol;
		} else {
			// Positive and neutral contexts both open the protocol at once through PromoteUtils.
			PromoteUtils.open(context, protocol);
		}
	}

	/** The promotion protocol kept for later, or null. */
	public static String getPromoteProtocol() {
		return sPromoteProtocol;
	}

	public static void clearPromoteProtocol() {
		sPromoteProtocol = null;
	}
}
