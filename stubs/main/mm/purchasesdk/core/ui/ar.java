/*
 * Stand-in for the carrier billing SDK's UI: plain dialogs for progress, splash and bill.
 */
package mm.purchasesdk.core.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import mm.purchasesdk.core.a;
import mm.purchasesdk.core.protocol.MessengerInfo;

public class ar {
	private Dialog mDialog;
	private String mMessage;

	public void showProgressDialog(Context context) {
		show(context, "Loading...");
	}

	public void showSplashDialog(Context context, MessengerInfo info) {
		show(context, "Billing for app " + info.getAppID());
	}

	/** Shows the dialog again on the new context. */
	public void RestartDialogs(Context context) {
		if (mMessage != null) {
			show(context, mMessage);
		}
	}

	/** Shows the bill of the request; its activity result goes to the request. */
	public void a(Activity activity, mm.purchasesdk.core.protocol.a request, MessengerInfo info) {
		mm.purchasesdk.core.ui.ad.b.a_18 = request;
		show(activity, "Pay for " + info.getPaycode());
	}

	/** The bill's result: closes the UI and hands the code to the task. */
	public void a(Context context, int code, a task, Handler reqHandler, Handler respHandler, Object extra,
			MessengerInfo info) {
		dismiss();
		mm.purchasesdk.core.ui.ad.b.a_18 = task;
		respHandler.obtainMessage(2, code, 0, task).sendToTarget();
	}

	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		mMessage = null;
	}

	private void show(Context context, String message) {
		dismiss();
		mMessage = message;
		mDialog = context instanceof Activity ? new AlertDialog.Builder(context).setMessage(message).create()
				: new ProgressDialog(context);
		mDialog.show();
	}
}
