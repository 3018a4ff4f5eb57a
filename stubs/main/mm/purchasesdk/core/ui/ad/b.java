/*
 * Stand-in for the carrier billing SDK: where the UI's activity results go (set by the response
 * handler and the bill UI).
 */
package mm.purchasesdk.core.ui.ad;

import android.os.Handler;

public class b {
	public static Handler mRespHandler;
	public static Object a_18;
}
