/*
 * Stand-in for the carrier billing SDK: its connection timeouts.
 */
package mm.purchasesdk.core.utils;

public class f {
	public static int connTimeout;
	public static int readTimeout;

	public static void setTimeout(int connTime, int readTime) {
		connTimeout = connTime;
		readTimeout = readTime;
	}
}
