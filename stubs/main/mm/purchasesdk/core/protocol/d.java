/*
 * Stand-in for the carrier billing SDK: its checked exception.
 */
package mm.purchasesdk.core.protocol;

public class d extends Exception {
	public d(String message) {
		super(message);
	}
}
