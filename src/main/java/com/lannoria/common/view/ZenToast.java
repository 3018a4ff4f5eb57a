/*
 * Keeps at most one toast on screen, since each new toast cancels the one before it. Toasts are
 * built on the platform singleton's context, so the platform needs that context before showToast
 * is called.
 */
package com.lannoria.common.view;

import android.content.Context;
import android.widget.Toast;

import com.lannoria.platform.LannoRiaPlatform;

/**
 * One toast at a time on the platform's context.
 */
public class ZenToast {
	private static Toast sToast;

	public static void showToast(String msg) {
		show(Toast.makeText(LannoRiaPlatform.getInstance().getContext(), msg, Toast.LENGTH_SHORT));
	}

	public static void showToast(int resId, int duration) {
		show(Toast.makeText(LannoRiaPlatform.getInstance().getContext(), resId, duration));
	}

	private static void show(Toast toast) {
		if (sToast != null) {
			sToast.cancel();
		}
		// The field always holds the latest toast, so the next show or dismiss can cancel it.
		sToast = toast;
		sToast.show();
	}

	/** Cancels the toast shown, if any. */
	public static void dismiss(Context context) {
		if (sToast != null) {
			sToast.cancel();
			sToast = null;
		}
	}
}
