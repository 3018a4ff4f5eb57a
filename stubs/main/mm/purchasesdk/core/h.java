/*
 * Stand-in for the carrier billing SDK: the request thread. It answers each request by the slot
 * in e.aT (0 init, 1 query, 2 order, 3 unsubscribe) through the response handler: init succeeds,
 * a query finds no order, an order stays unpaid, unless a test sets answers otherwise.
 */
package mm.purchasesdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import mm.purchasesdk.core.protocol.MessengerInfo;
import mm.purchasesdk.core.utils.LogUtil;
import mm.purchasesdk.core.utils.e;

public class h extends HandlerThread {
	/** The answer of each slot. */
	public static final int[] answers = {PurchaseCode.INIT_OK, PurchaseCode.QUERY_NO_ORDER,
			PurchaseCode.ORDER_UNPAID, PurchaseCode.UNSUB_OK};

	private Handler mReqHandler;
	private Handler mRespHandler;
	private Context mContext;
	private MessengerInfo mInfo;

	public h(String name) {
		super(name);
	}

	public void init() {
		mReqHandler = new Handler(getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				int slot = e.aT;
				LogUtil.d("h", "request slot " + slot + " " + msg.getData());
				mRespHandler.obtainMessage(slot, answers[slot], 0, msg.obj).sendToTarget();
			}
		};
	}

	public void a(Handler respHandler) {
		mRespHandler = respHandler;
	}

	public Handler a() {
		return mReqHandler;
	}

	/** The request of the last info given. */
	public mm.purchasesdk.core.protocol.a a_7() {
		return new mm.purchasesdk.core.protocol.a(mInfo);
	}

	public void setContext(Context context) {
		mContext = context;
	}

	/** Init answered from the cache. */
	public void a(Context context, MessengerInfo info) {
		mContext = context;
		a(info);
	}

	/** Takes the info of the next request, giving it a trade ID when it has none. */
	public void a(MessengerInfo info) {
		mInfo = info;
		if (TextUtils.isEmpty(info.getTradeID()) && !TextUtils.isEmpty(info.getPaycode()) && mContext != null) {
			info.setTradeID(e.generateTransactionID(info.getPaycode(), mContext.getPackageName()));
		}
	}
}
