/*
 * Stand-in for the carrier billing SDK: the cache of earlier answers.
 */
package mm.purchasesdk.core;

import android.content.Context;

import mm.purchasesdk.core.utils.e;

public class w {
	private final Context mContext;

	public w(Context context) {
		mContext = context;
	}

	/** Clears the stored cache. */
	public void b(Context context) {
		context.getSharedPreferences("mm_purchase_cache", Context.MODE_PRIVATE).edit().clear().apply();
	}

	/** Forgets the cached init. */
	public void e() {
		e.clearInitCache();
	}
}
