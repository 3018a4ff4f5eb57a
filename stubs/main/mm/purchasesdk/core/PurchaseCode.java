/*
 * Stand-in for the carrier billing SDK: the result codes it reports and their reasons.
 */
package mm.purchasesdk.core;

public class PurchaseCode {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int ORDER_UNPAID = 103;
	public static final int QUERY_OK = 104;
	public static final int QUERY_NO_ORDER = 105;
	public static final int UNSUB_OK = 106;
	public static final int APP_INFO_INVALID = 110;
	public static final int VERSION_MISSING = 112;
	public static final int CHANNEL_MISMATCH = 113;
	public static final int COPYRIGHT_MISSING = 114;
	public static final int WEAK_ORDER = 286;

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK: return "init succeeded";
		case ORDER_OK: return "order paid";
		case ORDER_UNPAID: return "order not paid";
		case QUERY_OK: return "order found";
		case QUERY_NO_ORDER: return "no order found";
		case UNSUB_OK: return "unsubscribed";
		case APP_INFO_INVALID: return "invalid app id or key";
		case VERSION_MISSING: return "SDK version missing";
		case CHANNEL_MISMATCH: return "channel mismatch";
		case COPYRIGHT_MISSING: return "copyright missing";
		case WEAK_ORDER: return "weak paycode order";
		default: return "unknown code " + code;
		}
	}
}
