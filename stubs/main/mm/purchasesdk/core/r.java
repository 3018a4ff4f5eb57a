/*
 * Stand-in for the carrier billing SDK: the copyright (program id and cert) read from mmiap.xml.
 */
package mm.purchasesdk.core;

import android.content.Context;

import mm.purchasesdk.core.protocol.MessengerInfo;

public class r {
	private static final r sInstance = new r();

	public static class Copyright {
		public String mProgramID = "";
		public String K = "";
	}

	public Copyright a = new Copyright();

	public static r a() {
		return sInstance;
	}

	/** Reads the copyright; 0 when it has both fields. */
	public static int loadCopyright(Context context, MessengerInfo info) {
		String programId = y.tag(context, "programId");
		String cert = y.tag(context, "cert");
		if (programId == null || cert == null) {
			return PurchaseCode.COPYRIGHT_MISSING;
		}
		sInstance.a.mProgramID = programId.trim();
		sInstance.a.K = cert.trim();
		return 0;
	}
}
