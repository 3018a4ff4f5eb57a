/*
 * Front end of a purchase service. Each request method (init, order, query, unsubscribe) checks
 * its arguments, stores the Context, and calls e.a_5 with an operation number (0 init, 1 query, 2
 * order, 3 unsubscribe); it refuses with "Another request is processing" when that call returns
 * false. It then wraps the request and response handlers in an a task and either reports an early
 * result through that task or posts a what-0 message carrying the MessengerInfo bundle to the
 * "purchase-task" thread's request handler. mContext and mPurchaseUI are shared across calls, so a
 * dialog method must create mPurchaseUI before any billing or result path uses it.
 */
package mm.purchasesdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import java.util.HashMap;

import mm.purchasesdk.core.protocol.MessengerInfo;
import mm.purchasesdk.core.protocol.d;
import mm.purchasesdk.core.sms.SMSReceiverWeak;
import mm.purchasesdk.core.ui.ar;
import mm.purchasesdk.core.utils.LogUtil;
import mm.purchasesdk.core.utils.e;
import mm.purchasesdk.fingerprint.b;
import mm.purchasesdk.fingerprint.c;

public class Purchase implements IPurchase {
	public static final String TAG = Purchase.class.getSimpleName();

	/**
	 * mReqHandler comes from the task thread, and mRespHandler is an f bound to this instance;
	 * every task built here receives both.
	 */
	Handler mReqHandler, mRespHandler;
	private HandlerThread mResponseThread;
	ar mPurchaseUI;
	private SMSReceiverWeak mSmsReceiver = null;
	h mTaskThread = new h(
			"purchase-task");
	/**
	 * Holds the Context of the latest service_init/order/query/unsubscribe call. setTaskID,
	 * service_bill and service_weak_bill cast it to Activity, so it must be an Activity before
	 * those run.
	 */
	Context mContext;

	public Purchase() {
		// The thread is started and initialised before the response handler is handed to it, and
		// the request handler is read back only afterwards; all posting below goes to that request
		// handler.
		mTaskThread.start();
		mTaskThread.init();
		mRespHandler = new f(this);
		mTaskThread.a(mRespHandler);
		mReqHandler = mTaskThread.a();
	}

	final void setTaskID(MessengerInfo info) {
		// Stores the Activity task id as a decimal string, e.g. task 37 becomes "37"; a
		// non-Activity mContext fails here with ClassCastException.
		info.setTaskID(((Activity) mContext).getTaskId() + "");
		LogUtil.d("Purchase", "task id=" + info.getTaskID());
	}

	@Override
	public void RestartDialogs(Context context) {
		mPurchaseUI.RestartDialogs(context);
	}

	@Override
	public void SetIsNeedDyquestion(boolean flag) {
		b.r = flag;
	}

	@Override
	public void StartDyQuestThread(MessengerInfo info, Handler handler) {
		new c(info, handler).start();
	}

	@Override
	public int checkAuth(Context context, String appID, String apiKey,
			String paycode, MessengerInfo info) {
		return m.checkAuth(context, appID, apiKey, paycode, info);
	}

	@Override
	public int checkEnvironment(Context context, String appID, String apiKey) {
		return g.checkEnvironment(context, appID, apiKey);
	}

	@Override
	public int checkEnvironment(Context context, String appID, String apiKey,
			int expectedChannelID, MessengerInfo info) {
		return g.checkEnvironment(context, appID, apiKey, expectedChannelID,
				info);
	}

	@Override
	public int checkPayCodeType(String appId, String apiKey, String paycode) {
		return ae.checkPayCodeType(appId, apiKey,
				paycode);
	}

	@Override
	public void clearCache(Context context) {
		try {
			// The checked Exception thrown here reaches the caller unchanged through rethrow, even
			// though the method declares no throws clause.
			if (context == null || !(context instanceof Activity)) {
				throw new Exception(
						"Context Object is null or Context Object is not instance of Activity");
			}
			// Two separate w instances are built, one for each call.
			new w(context).b(context);
			new w(context).e();

		} catch (Throwable e) {

			throw rethrow(e);
		}
	}

	@Override
	public void enableCache(boolean flag) {
		e.enableCache(flag);
	}

	@Override
	public String generateTransactionID(String paycode, String pkgName) {
		return e.generateTransactionID(paycode, pkgName);
	}

	@Override
	public String generateTransactionID(MessengerInfo info) {
		return e.generateTransactionID(info);
	}

	@Override
	public String getChannelID(Context context) {
		return y.getChannelID(context);
	}

	@Override
	public String getCopyrightInfo(String field) {
		String ret = "";

		LogUtil.d(TAG, "getCopyrightInfo()  tag=" + field);

		// Both comparisons run independently and ignore case; any other field returns "", and a
		// null field fails with NullPointerException.
		if (field.equalsIgnoreCase("ProgramID")) {

			ret = r.a().a.mProgramID;

		}

		if (field.equalsIgnoreCase("Cert")) {

			ret = r.a().a.K;

		}

		LogUtil.d(TAG, "getCopyrightInfo()  ret" + ret);
		return ret;
	}

	@Override
	public String getDyAnswer() {
		return b.getDyAnswer();
	}

	@Override
	public void getDyQuestion(String value, String op, String director) {
		b.getDyQuestion(value, op, director);
	}

	@Override
	public String getPackageName(Context context) {
		return e.getPackageName(context);
	}

	@Override
	public String getSDKVersion(Context context) {
		try {
			if (context == null || !(context instanceof Activity)) {
				throw new Exception(
						"Context Object is null or Context Object is not instance of Activity");
			}
			String ret = y.a(context);
			// A null version becomes "unknown"; otherwise surrounding spaces are removed, e.g. "
			// 2.1 " gives "2.1".
			return (null == ret) ? "unknown" : ret.trim();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	@Override
	public String getStaticMark(Context context, String appId, String apiKey,
			String key) {
		return b.getStaticMark(context, appId, apiKey, key);
	}

	@Override
	public int getStatus() {
		return b.getStatus();
	}

	@Override
	public void init(Context context, int show) {
		b.init(context, show);

	}

	@Override
	public int loadCopyright(Context context, MessengerInfo info) {
		return r.loadCopyright(context, info);
	}

	@Override
	public void onActivityResultSendMessage(int requestCode) {
		// Posts a what-2 message carrying the request code in arg1 to the static response handler
		// held by ad.b, which must already be set.
		Message msg = mm.purchasesdk.core.ui.ad.b.mRespHandler.obtainMessage();
		msg.what = 2;
		msg.arg1 = requestCode;
		msg.obj = mm.purchasesdk.core.ui.ad.b.a_18;
		msg.sendToTarget();
	}

	@Override
	public void readImsi(Context context) {
		e.c(context);
	}

	public void registe(Context context) {
		// The filter matches both receiver actions; callers create mSmsReceiver before calling
		// this, and registerReceiver uses it.
		IntentFilter wIntentFilter = new IntentFilter(SMSReceiverWeak.ac);
		wIntentFilter.addAction(SMSReceiverWeak.ad);

		context.registerReceiver(mSmsReceiver, wIntentFilter);
	}

	@Override
	public void resetParams1() {
		e.resetParams1();
	}

	@Override
	public void service_bill(Message fs, MessengerInfo mInfo)
			throws d {

		LogUtil.d(TAG, "enter service_bill");

		if (fs == null) {
			throw new d("Error! Message is null");
		}

		if (mInfo == null)
			throw new d("Error! MessengerInfo is null");

		mm.purchasesdk.core.protocol.a mReqTask = mTaskThread.a_7();

		LogUtil.d(TAG, "mInfo.getPurchasecode() =" + mInfo.getPurchasecode());

		// Purchase code 286 always goes to the UI with the request task, whatever the paycode
		// style. Style 0 also goes to the UI, style 1 delivers the purchase code through a new
		// task, and any other style does nothing.
		if (mInfo.getPurchasecode() == 286) {

			if (mSmsReceiver == null) {
				mSmsReceiver = new SMSReceiverWeak();
			}

			registe(mContext);

			mPurchaseUI.a((Activity) mContext, mReqTask, mInfo);

		} else if (mInfo.isPaycodeStyle() == 0) {
			mPurchaseUI.a((Activity) mContext, mReqTask, mInfo);

		} else if (mInfo.isPaycodeStyle() == 1
				&& mInfo.getPurchasecode() != 286) {

			LogUtil.d(TAG, "enter service_bill IPurchase.WEAK_PAYCODE");

			if (mSmsReceiver == null) {
				mSmsReceiver = new SMSReceiverWeak();
			}

			registe(mContext);
			a fsTask = new a(
					mReqHandler, mRespHandler, null, mInfo);
			// The task is passed to e.j before its result is delivered, the same order every
			// request path follows.
			e.j(fsTask);
			fsTask.a(mInfo.getPurchasecode(), null, mInfo,
					mContext, mPurchaseUI);
		}
	}

	@Override
	public void service_init(Context context, Message msg, MessengerInfo mInfo) {
		try {
			if (context == null) {
				throw new Exception(
						"Context Object is null or Context Object is not instance of Activity");
			}

			mContext = context;
			mTaskThread.setContext(context);

			// TextUtils.isEmpty is also true for null, so b is initialised when the mini version
			// is missing, empty or exactly "1.0.0".
			if ("1.0.0".equals(mInfo.getMiniVersion())
					|| TextUtils.isEmpty(mInfo.getMiniVersion())) {
				b.init(mContext, LogUtil.LOG_ON_LEVEL);
			}
			e.d_4(context);

			if (!e.a_5(0)) {
				throw new Exception("Another request is processing");
			}

			a fsTask = new a(
					mReqHandler, mRespHandler, msg, mInfo);
			e.j(fsTask);
			int result = g.a(context, mInfo.getAppID(),
					mInfo.getPaycode(), mInfo.getAppKey());
			// A non-zero result from g.a is reported straight through the task and nothing is
			// posted to the worker.
			if (result != 0) {
				fsTask.a(result, mInfo);
			} else if (!e.h()) {
				if (mContext == null) {
					LogUtil.e(TAG, "mContext = null");
				}

				// When e.h() is false, setup runs here and the task reports 100 without posting a
				// request.
				u_2.a(mContext,
						mInfo.getAppID(), mInfo.getChannelID());
				mTaskThread.a(mContext, mInfo);
				fsTask.a(100, mInfo);
			}

			else

			{
				String mVersion = y.a(context);
				// A missing version reports 112, yet execution still continues and posts the
				// request below.
				if (mVersion == null) {
					fsTask.a(mTaskThread,
							112);
				} else {
					mInfo.setVersion(mVersion.trim());
				}
				mTaskThread.a(mInfo);

				// u_2.d and e.aT take the same operation number that was passed to e.a_5 earlier
				// in this method: 0 here, 2 for order, 1 for query and 3 for unsubscribe.
				u_2.d = 1;
				e.aT = 0;
				Message msg2 = mReqHandler.obtainMessage();
				msg2.what = 0;
				msg2.setData(mInfo.writeToBundle());
				msg2.obj = fsTask;
				msg2.sendToTarget();
			}

		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	@Override
	public String service_order(Context context, String paycode, int orderCount,
			String tradeID, boolean nextCycle, MessengerInfo mInfo,
			Messenger fs, Messenger fs2) {
		try {
			LogUtil.d(TAG, "enter service_order");

			if (context == null) {
				throw new Exception(
						"Context Object is null or Context Object is not instance of Activity");
			}

			mContext = context;
			mTaskThread.setContext(context);
			// A paycode made only of spaces, such as "  ", counts as empty after trim and is
			// rejected.
			if (paycode == null || paycode.trim().length() == 0) {
				throw new Exception("Paycode is null");
			}

			// Zero or negative counts are rejected, so the smallest valid order is 1.
			if (orderCount <= 0) {
				throw new Exception("orderCount must be greater than 0 ");
			}
			if (!e.a_5(2)) {
				throw new Exception(
						"Another request is processing");
			}

			mInfo.setPaycode(paycode);
			mInfo.setOrderCount(orderCount);
			mInfo.setNextCycle(nextCycle);

			e.l(mInfo.getMskin());
			a fsTask = new a(
					mReqHandler, mRespHandler, null, mInfo);

			// fs is attached through b and fs2 through a, before the task is passed to e.j.
			fsTask.b(fs);
			fsTask.a(fs2);

			e.j(fsTask);
			e.d_4(context);

			int status;
			status = mInfo.isPaycodeStyle();

			LogUtil.d(TAG, "PaycodeStyle = " + status);

			String mVersion = y.a(context);
			if (mVersion == null) {
				fsTask.a(112, null,
						mInfo, context, mPurchaseUI);
			} else {
				mInfo.setVersion(mVersion.trim());
			}

			// Style 1 registers the SMS receiver before the worker thread receives the info.
			if (1 == mInfo.isPaycodeStyle()) {
				if (mSmsReceiver == null) {
					mSmsReceiver = new SMSReceiverWeak();
				}

				registe(context);
			}
			mTaskThread.a(mInfo);

			int result = mInfo.getPurchasecode();
			LogUtil.d(TAG, "info.getResult() =" + mInfo.getResult());
			LogUtil.d(TAG, "info.getPurchasecode() ="
					+ mInfo.getPurchasecode());

			// The posted message kind stays 0, the same request kind used by the other service
			// methods.
			int msgwhat = 0;

			int codeTtype = checkPayCodeType(mInfo.getAppID(),
					mInfo.getAppKey(), mInfo.getPaycode());
			// Example: style 1, code type 1 and purchase code 285 is reported at once and returns
			// null; with purchase code 102, or with code type 0, the request is posted and the
			// trade ID is returned.
			if (1 == mInfo.isPaycodeStyle()
					&& codeTtype != 0 && result != 102) {
				fsTask.a(result, null, mInfo, context,
						mPurchaseUI);
				return null;
			} else {
				e.aT = 2;
				u_2.d = 2;

				Message msg1 = mReqHandler.obtainMessage();

				msg1.what = msgwhat;
				msg1.setData(mInfo.writeToBundle());
				msg1.obj = fsTask;
				msg1.sendToTarget();

				return mInfo.getTradeID();
			}

		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	@Override
	public void service_query(Context context, String paycode, String tradeID,
			Message fs, MessengerInfo mInfo) {
		try {
			if (context == null) {
				throw new Exception(
						"Context Object is null or Constext Objext is not instanse of Activity");
			}

			mContext = context;
			mTaskThread.setContext(context);

			if (paycode == null || paycode.trim().length() == 0) {
				throw new Exception("Error! Paycode is null!");

			}

			if (!e.a_5(1)) {
				throw new Exception(
						"Another request is processing");
			}

			mInfo.setPaycode(paycode);
			// A null or blank trade ID is stored as "" and e.h receives false; any other ID is
			// stored as given with true.
			if (tradeID == null || tradeID.trim().length() == 0) {
				mInfo.setTradeID("");
				e.h(Boolean.valueOf(false));
			} else {
				mInfo.setTradeID(tradeID);
				e.h(Boolean.valueOf(true));
			}

			a fsTask = new a(
					mReqHandler, mRespHandler, fs, mInfo);
			e.j(fsTask);
			e.d_4(context);

			int result = g.a(context, mInfo.getAppID(),
					mInfo.getPaycode(), mInfo.getAppKey());
			if (result != 0) {
				// The null is cast to HashMap so that the two-argument overload taking a map is
				// chosen.
				fsTask.a(result, (HashMap) null);
			} else {
				String mVersion = y.a(context);
				if (mVersion == null) {
					fsTask.a(112,
							(HashMap) null);
				} else {
					mInfo.setVersion(mVersion.trim());
				}

				e.aT = 1;
				mTaskThread.a(mInfo);

				Message msg = mReqHandler.obtainMessage();
				msg.what = 0;
				msg.setData(mInfo.writeToBundle());
				msg.obj = fsTask;
				msg.sendToTarget();
			}

		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	public void service_result(MessengerInfo mInfo, int arg1)
			throws d {
		if (mInfo == null) {
			throw new d("Error! MessengerInfo is null");
		}

		// The info goes to the worker thread first; the what-2 response message is only built here
		// and is handed, unsent, inside the task to the UI.
		mTaskThread.a(mInfo);
		Message msg = mRespHandler.obtainMessage();
		msg.what = 2;
		a mTask = new a(
				mReqHandler, mRespHandler, msg, mInfo);
		mPurchaseUI.a(mContext, arg1, mTask, mReqHandler,
				mRespHandler, null, mInfo);

	}

	@Override
	public void service_unsubscribe(Context context, String paycode, Message fs,
			MessengerInfo mInfo) {
		try {
			if (context == null) {
				throw new Exception("Context Object is null");
			}

			mContext = context;
			mTaskThread.setContext(context);
			if (paycode == null || paycode.trim().length() == 0) {
				throw new Exception("Paycode is null");

			}

			if (!e.a_5(3)) {
				throw new Exception(
						"Another request is processing");
			}

			mInfo.setPaycode(paycode);

			a bsTask = new a(
					mReqHandler, mRespHandler, fs, mInfo);
			e.j(bsTask);
			e.d_4(context);

			int result = g.a(context, mInfo.getAppID(),
					mInfo.getPaycode(), mInfo.getAppKey());
			if (result != 0) {
				bsTask.a(mTaskThread, result);
			} else {
				String mVersion = y.a(context);
				if (mVersion == null) {
					bsTask.a(mTaskThread,
							112);
				} else {
					mInfo.setVersion(mVersion.trim());
				}

				e.aT = 3;
				mTaskThread.a(mInfo);

				Message msg = mReqHandler.obtainMessage();
				msg.what = 0;
				msg.setData(mInfo.writeToBundle());
				msg.obj = bsTask;
				msg.sendToTarget();
			}

		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	@Override
	public void service_weak_bill(Message fs, MessengerInfo mInfo,
			Messenger fsMessenger, Messenger fc) throws d {

		// Unlike service_bill, every purchase code other than 286 takes the weak path, without
		// checking the paycode style, and both messengers are attached to the task.
		if (fs == null) {
			throw new d("Error! Message is null");
		}

		if (mInfo == null)
			throw new d("Error! MessengerInfo is null");

		e.l(mInfo.getMskin());

		mm.purchasesdk.core.protocol.a mReqTask = mTaskThread.a_7();

		LogUtil.d(TAG, "mInfo.getPurchasecode() =" + mInfo.getPurchasecode());

		if (mInfo.getPurchasecode() == 286) {

			if (mSmsReceiver == null) {
				mSmsReceiver = new SMSReceiverWeak();
			}

			registe(mContext);

			mPurchaseUI.a((Activity) mContext, mReqTask, mInfo);

		} else {

			LogUtil.d(TAG, "enter service_bill IPurchase.WEAK_PAYCODE");

			if (mSmsReceiver == null) {
				mSmsReceiver = new SMSReceiverWeak();
			}

			registe(mContext);

			a fsTask = new a(
					mReqHandler, mRespHandler, null, mInfo);

			// A null messenger is only printed; it is still attached to the task below.
			if (fsMessenger == null) {
				System.out.println("service_bill fs == null");
			}

			fsTask.b(fsMessenger);
			fsTask.a(fc);

			e.j(fsTask);
			fsTask.a(mInfo.getPurchasecode(), null, mInfo,
					mContext, mPurchaseUI);
		}
	}

	@Override
	public void setAppInfo(String appId, String apiKey) {
		try {
			// Rejects a null or blank id or key, then reloads the debug configuration.
			if (appId == null || apiKey == null
					|| appId.trim().length() == 0 || apiKey.trim().length() == 0) {
				throw new Exception("invalid app parameter, pls check it");
			}
			LogUtil.readDebugConfig();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	@Override
	public void setAppInfo(String appId, String apiKey, int logLevel) {
		try {
			// Performs the same validation as the two-argument form above.
			if (appId == null || apiKey == null
					|| appId.trim().length() == 0 || apiKey.trim().length() == 0) {
				throw new Exception("invalid app parameter, pls check it");
			}
			LogUtil.readDebugConfig();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	@Override
	public void setClasseSha1(String sha1) {
		e.setClasseSha1(sha1);
	}

	@Override
	public void setMessage(Message msg) {
		e.setMessage(msg);

	}

	@Override
	public void setMessenger(Messenger fs) {
		e.setMessenger(fs);

	}

	@Override
	public void setTimeout(int connTime, int readTime) {
		mm.purchasesdk.core.utils.f.setTimeout(connTime, readTime);

	}

	@Override
	public void showProgressDialog(Context context2) {
		e.d_4(context2);

		// A new ar replaces any existing mPurchaseUI each time, whereas showSplashDialog keeps an
		// existing one.
		mPurchaseUI = new ar();
		mPurchaseUI.showProgressDialog(context2);

	}

	@Override
	public void showSplashDialog(Context context, MessengerInfo mInfo) {
		if (mPurchaseUI == null) {
			mPurchaseUI = new ar();
		}

		mPurchaseUI.showSplashDialog(context, mInfo);
	}

	public void unregiste(Context context) {
		// Builds a receiver when none exists so that unregisterReceiver always gets an instance.
		if (mSmsReceiver == null) {
			mSmsReceiver = new SMSReceiverWeak();
		}

		context.unregisterReceiver(mSmsReceiver);
	}

	public static String getReason(int code) {
		return PurchaseCode.getReason(code);
	}

	// Throws the given throwable unchanged, even if it is a checked exception
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Callers write "throw rethrow(e)" so the compiler sees the branch end; T is inferred as
		// an unchecked type, so checked exceptions pass without a declaration.
		throw (T) thrown;
	}
}
