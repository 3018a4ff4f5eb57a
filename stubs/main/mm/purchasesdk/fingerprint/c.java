/*
 * Stand-in for the carrier billing SDK: the thread that answers the dynamic question to the handler.
 */
package mm.purchasesdk.fingerprint;

import android.os.Handler;

import mm.purchasesdk.core.protocol.MessengerInfo;

public class c extends Thread {
	private final MessengerInfo mInfo;
	private final Handler mHandler;

	public c(MessengerInfo info, Handler handler) {
		mInfo = info;
		mHandler = handler;
	}

	@Override
	public void run() {
		mHandler.obtainMessage(0, b.r ? b.getDyAnswer() : null).sendToTarget();
	}
}
