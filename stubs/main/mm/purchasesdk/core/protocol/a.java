/*
 * Stand-in for the carrier billing SDK: a bill request shown by the UI.
 */
package mm.purchasesdk.core.protocol;

public class a {
	public final MessengerInfo info;

	public a(MessengerInfo info) {
		this.info = info;
	}
}
