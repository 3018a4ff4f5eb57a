/*
 * Stand-in for the carrier billing SDK: the response handler. It hands each answer to its task.
 */
package mm.purchasesdk.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.purchasesdk.core.utils.LogUtil;
import mm.purchasesdk.core.utils.e;

public class f extends Handler {
	private final Purchase mPurchase;

	public f(Purchase purchase) {
		super(Looper.getMainLooper());
		mPurchase = purchase;
		mm.purchasesdk.core.ui.ad.b.mRespHandler = this;
	}

	@Override
	public void handleMessage(Message msg) {
		a task = msg.obj instanceof a ? (a) msg.obj
				: msg.obj instanceof mm.purchasesdk.core.protocol.a ? e.k() : null;
		if (task != null) {
			task.report(msg.arg1);
		} else {
			LogUtil.d("f", mPurchase + " result " + msg.what + " " + msg.arg1 + " " + msg.obj);
		}
	}
}
