/*
 * Stand-in for the carrier billing SDK: a request's task. It reports the result code, with its
 * reason and the trade ID, to the caller's Message or Messengers (else to those set on e), and
 * frees the request slot.
 */
package mm.purchasesdk.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.HashMap;

import mm.purchasesdk.core.protocol.MessengerInfo;
import mm.purchasesdk.core.ui.ar;
import mm.purchasesdk.core.utils.LogUtil;
import mm.purchasesdk.core.utils.e;

public class a {
	private final Message mMsg;
	private final MessengerInfo mInfo;
	private Messenger mMessenger;
	private Messenger mCallbackMessenger;

	public a(Handler reqHandler, Handler respHandler, Message msg, MessengerInfo info) {
		mMsg = msg;
		mInfo = info;
	}

	public void b(Messenger messenger) {
		mMessenger = messenger;
	}

	public void a(Messenger messenger) {
		mCallbackMessenger = messenger;
	}

	public void a(int code, MessengerInfo info) {
		report(code);
	}

	public void a(h thread, int code) {
		report(code);
	}

	public void a(int code, HashMap<String, String> result) {
		report(code);
	}

	public void a(int code, HashMap<String, String> result, MessengerInfo info, Context context, ar ui) {
		if (ui != null) {
			ui.dismiss();
		}
		report(code);
	}

	void report(int code) {
		e.release();
		if (code == PurchaseCode.INIT_OK) {
			e.initCached();
		}
		Bundle data = new Bundle();
		data.putString("reason", PurchaseCode.getReason(code));
		data.putString("tradeID", mInfo == null ? null : mInfo.getTradeID());
		LogUtil.d("a", "result " + code + " " + data);
		Message target = mMsg != null ? mMsg : e.getMessage();
		if (target != null) {
			target.arg1 = code;
			target.obj = PurchaseCode.getReason(code);
			target.setData(data);
			target.sendToTarget();
		}
		for (Messenger messenger : new Messenger[] {mMessenger, mCallbackMessenger,
				target == null && mMessenger == null ? e.getMessenger() : null}) {
			if (messenger != null) {
				Message m = Message.obtain(null, 0, code, 0);
				m.setData(data);
				try {
					messenger.send(m);
				} catch (RemoteException ex) {
					LogUtil.e("a", String.valueOf(ex));
				}
			}
		}
	}
}
