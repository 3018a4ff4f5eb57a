/*
 * Stand-in for the carrier billing SDK: the paycode type.
 */
package mm.purchasesdk.core;

public class ae {

	/** 0 for a standard paycode (16 digits), 1 for any other (weak) one. */
	public static int checkPayCodeType(String appId, String apiKey, String paycode) {
		return paycode != null && paycode.matches("\\d{16}") ? 0 : 1;
	}
}
