package mm.purchasesdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.lannoria.mmplus.service.IRemoteService;
import com.lannoria.mmplus.service.RemoteService;

import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import mm.purchasesdk.core.protocol.MessengerInfo;
import mm.purchasesdk.core.sms.SMSReceiverWeak;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/**
	 * Sixteen digits, so ae.checkPayCodeType rates it 0, a standard paycode; "WEAK1" and "12" rate
	 * 1.
	 */
	private static final String PAYCODE = "1234567890123456";
	private Activity activity;
	private Purchase purchase;
	private final List<Integer> results = new CopyOnWriteArrayList<Integer>();
	private final List<String> tradeIDs = new CopyOnWriteArrayList<String>();
	/**
	 * a.report sets arg1 to the code on the caller's Message, and Message.obtain(null, 0, code, 0)
	 * does the same for Messengers, so both paths record here. String.valueOf turns a missing
	 * trade ID into the text "null", which keeps tradeIDs aligned index by index with results.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			tradeIDs.add(String.valueOf(msg.getData().getString("tradeID")));
			results.add(msg.arg1);
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Each test gets a new Purchase, set up with the same app id and key that info() repeats.
		purchase = new Purchase();
		purchase.setAppInfo("300001", "key");
	}

	private static MessengerInfo info() {
		return new MessengerInfo("300001", "key");
	}

	/**
	 * Idles the main looper every 10 ms for 5 s at most until count answers have arrived, then
	 * asserts the exact count. An answer arriving beyond the expected ones therefore fails the
	 * test as well.
	 */
	private void waitForResults(int count) throws InterruptedException {
		for (int i = 0; i < 500 && results.size() < count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(count, results.size());
	}

	/**
	 * Searches the receivers registered on the Robolectric application for an SMSReceiverWeak.
	 */
	private boolean weakReceiverRegistered() {
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.anyMatch(w -> w.broadcastReceiver instanceof SMSReceiverWeak);
	}

	@Test
	public void remoteServiceDecryptsTheDynamicQuest() throws Exception {
		// Binds RemoteService and wraps its binder through the AIDL stub, as a client would.
		IBinder binder = Robolectric.setupService(RemoteService.class).onBind(new Intent());
		IRemoteService service = IRemoteService.Stub.asInterface(binder);
		// The text is encrypted with DES/ECB/PKCS5 under the 8-byte key "session1" and then
		// Base64-encoded. Decrypting under another 8-byte key must surface as
		// IllegalArgumentException.
		Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
		des.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("session1".getBytes())));
		String taskJob = Base64.getEncoder().encodeToString(des.doFinal("quest text".getBytes()));
		assertEquals("quest text", service.getDynamicQuest(taskJob, "session1"));
		assertThrows(IllegalArgumentException.class, () -> service.getDynamicQuest(taskJob, "wrongkey"));
	}

	@Test
	public void initShowsDialogsAndAnswersTheCallersMessage() throws Exception {
		// A blank app id must be refused. init with 1 must leave getStatus at 1, and the progress
		// dialog must be showing.
		assertThrows(Exception.class, () -> purchase.setAppInfo(" ", "key"));
		purchase.init(activity, 1);
		assertEquals(1, purchase.getStatus());
		purchase.showSplashDialog(activity, info());
		purchase.showProgressDialog(activity);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Because the answer is INIT_OK, a.report also marks init as cached.
		purchase.service_init(activity, handler.obtainMessage(), info());
		waitForResults(1);
		assertEquals(PurchaseCode.INIT_OK, (int) results.get(0));
	}

	@Test
	public void orderChecksItsInputStaysUnpaidAndHoldsTheSlot() throws Exception {
		Messenger messenger = new Messenger(handler);
		// A blank paycode and an order count of 0 must both be refused. A valid order returns a
		// trade ID that begins with the paycode.
		assertThrows(Exception.class, () -> purchase.service_order(activity, " ", 1, null, false, info(), messenger, null));
		assertThrows(Exception.class, () -> purchase.service_order(activity, PAYCODE, 0, null, false, info(), messenger, null));
		String tradeID = purchase.service_order(activity, PAYCODE, 1, null, false, info(), messenger, null);
		assertTrue(tradeID.startsWith(PAYCODE));
		// While the order is still unanswered, a query must be refused; the order's own answer is
		// ORDER_UNPAID.
		assertThrows(Exception.class, () -> purchase.service_query(activity, PAYCODE, tradeID, handler.obtainMessage(), info()));
		waitForResults(1);
		assertEquals(PurchaseCode.ORDER_UNPAID, (int) results.get(0));
		// the answer freed the slot
		purchase.service_query(activity, PAYCODE, tradeID, handler.obtainMessage(), info());
		waitForResults(2);
		assertEquals(PurchaseCode.QUERY_NO_ORDER, (int) results.get(1));
	}

	@Test
	public void weakPaycodeOrderRegistersTheSmsReceiverAndAnswersAtOnce() throws Exception {
		MessengerInfo weak = info();
		// Paycode style 1 marks a weak order. It returns no trade ID, registers SMSReceiverWeak
		// and answers 0, and unregiste must remove the receiver again.
		weak.setPaycodeStyle(1);
		assertNull(purchase.service_order(activity, "WEAK1", 1, null, false, weak, new Messenger(handler), null));
		assertTrue(weakReceiverRegistered());
		waitForResults(1);
		assertEquals(0, (int) results.get(0));
		purchase.unregiste(activity);
		assertFalse(weakReceiverRegistered());
	}

	@Test
	public void billResultAndActivityResultReachTheUiAndTheTask() throws Exception {
		purchase.showProgressDialog(activity);
		purchase.service_order(activity, PAYCODE, 1, null, false, info(), new Messenger(handler), null);
		waitForResults(1);
		MessengerInfo bill = info();
		bill.setPaycode(PAYCODE);
		// service_bill must show a dialog, and onActivityResultSendMessage(7) must pass 7 through
		// as the next answer.
		purchase.service_bill(handler.obtainMessage(), bill);
		Dialog billDialog = ShadowDialog.getLatestDialog();
		assertTrue(billDialog.isShowing());
		purchase.onActivityResultSendMessage(7);
		waitForResults(2);
		assertEquals(7, (int) results.get(1));
		// service_result must close the bill dialog once the looper runs without adding an answer,
		// because waitForResults(3) below asserts exactly three.
		purchase.service_result(bill, 5);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(billDialog.isShowing());

		MessengerInfo weak = info();
		// The weak bill must hand back the purchase code set on its info, here 286 + 1 = 287.
		// service_bill with no Message must throw.
		weak.setPurchasecode(PurchaseCode.WEAK_ORDER + 1);
		purchase.service_weak_bill(handler.obtainMessage(), weak, new Messenger(handler), null);
		waitForResults(3);
		assertEquals(PurchaseCode.WEAK_ORDER + 1, (int) results.get(2));
		assertThrows(Exception.class, () -> purchase.service_bill(null, weak));
	}

	@Test
	public void queryAndUnsubscribeUseTheirOwnSlots() throws Exception {
		// A query without a trade ID must answer QUERY_NO_ORDER with a trade ID that starts with
		// the paycode. A trade ID that is given, such as T1, must come back unchanged.
		purchase.service_query(activity, PAYCODE, null, handler.obtainMessage(), info());
		waitForResults(1);
		purchase.service_unsubscribe(activity, PAYCODE, handler.obtainMessage(), info());
		waitForResults(2);
		assertEquals(List.of(PurchaseCode.QUERY_NO_ORDER, PurchaseCode.UNSUB_OK), results);
		// the query asks for the given paycode and trade ID
		assertTrue(tradeIDs.get(0).startsWith(PAYCODE));
		purchase.service_query(activity, PAYCODE, "T1", handler.obtainMessage(), info());
		waitForResults(3);
		assertEquals("T1", tradeIDs.get(2));
		// An empty paycode is refused with an exception, while an empty app id in the info is
		// answered with APP_INFO_INVALID.
		assertThrows(Exception.class, () -> purchase.service_unsubscribe(activity, "", handler.obtainMessage(), info()));
		purchase.service_query(activity, PAYCODE, null, handler.obtainMessage(), new MessengerInfo("", "key"));
		waitForResults(4);
		assertEquals(PurchaseCode.APP_INFO_INVALID, (int) results.get(3));
	}

	@Test
	public void utilitiesComputeFromTheirInputs() throws Exception {
		assertEquals(0, purchase.checkAuth(activity, "300001", "key", PAYCODE, info()));
		assertEquals(PurchaseCode.APP_INFO_INVALID, purchase.checkAuth(activity, "300001", "", PAYCODE, info()));
		assertEquals(0, purchase.checkEnvironment(activity, "300001", "key"));
		assertEquals(0, purchase.checkEnvironment(activity, "300001", "key", 0, info()));
		// The channel "0000000000" parses to 0 in g.checkEnvironment, so expecting 0 passes and
		// expecting 5 gives CHANNEL_MISMATCH.
		assertEquals(PurchaseCode.CHANNEL_MISMATCH, purchase.checkEnvironment(activity, "300001", "key", 5, info()));
		assertEquals(0, purchase.checkPayCodeType("300001", "key", PAYCODE));
		assertEquals(1, purchase.checkPayCodeType("300001", "key", "12"));
		assertTrue(purchase.generateTransactionID(PAYCODE, "pkg").startsWith(PAYCODE));
		assertEquals("0000000000", purchase.getChannelID(activity));
		assertEquals(activity.getPackageName(), purchase.getPackageName(activity));
		assertEquals("1.0.0", purchase.getSDKVersion(activity));
		// getSDKVersion must answer for an Activity and throw when given the Application;
		// clearCache is checked the same way below.
		assertThrows(Exception.class, () -> purchase.getSDKVersion(activity.getApplication()));
		assertEquals(0, purchase.loadCopyright(activity, info()));
		assertEquals("000000000000", purchase.getCopyrightInfo("programid"));
		assertEquals("lannoria-cert", purchase.getCopyrightInfo("Cert"));
		assertEquals("", purchase.getCopyrightInfo("other"));
		assertEquals("no order found", Purchase.getReason(PurchaseCode.QUERY_NO_ORDER));
		// The mark must be 40 characters long and must change with its last argument.
		String mark = purchase.getStaticMark(activity, "300001", "key", "a");
		assertEquals(40, mark.length());
		assertNotEquals(mark, purchase.getStaticMark(activity, "300001", "key", "b"));
	}

	@Test
	public void dynamicQuestionIsAnsweredByTheThread() throws Exception {
		// With dynamic questions on, 6 * 7 must answer "42". StartDyQuestThread then posts that
		// answer as a message obj, and the loop waits up to 5 s for it.
		purchase.SetIsNeedDyquestion(true);
		purchase.getDyQuestion("6", "*", "7");
		assertEquals("42", purchase.getDyAnswer());
		final List<Object> answers = new CopyOnWriteArrayList<Object>();
		purchase.StartDyQuestThread(info(), new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answers.add(msg.obj);
			}
		});
		for (int i = 0; i < 500 && answers.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(List.of("42"), answers);
	}

	@Test
	public void cachedInitAnswersWithoutTheServerUntilCleared() throws Exception {
		purchase.enableCache(true);
		purchase.service_init(activity, handler.obtainMessage(), info());
		waitForResults(1);
		// The first answer was cached, so changing h.answers[0] must leave the second answer at
		// INIT_OK; only after clearCache must the changed value appear.
		h.answers[0] = PurchaseCode.INIT_OK + 1;
		try {
			purchase.service_init(activity, handler.obtainMessage(), info());
			waitForResults(2);
			assertEquals(PurchaseCode.INIT_OK, (int) results.get(1));
			purchase.clearCache(activity);
			purchase.service_init(activity, handler.obtainMessage(), info());
			waitForResults(3);
			assertEquals(PurchaseCode.INIT_OK + 1, (int) results.get(2));
		} finally {
			// Puts INIT_OK back even when an assertion fails, so later tests are not affected.
			h.answers[0] = PurchaseCode.INIT_OK;
		}
		assertThrows(Exception.class, () -> purchase.clearCache(activity.getApplication()));
		// The remaining calls need only run without throwing. The exceptions are service_bill with
		// a weak-style info, which must send a fourth answer, and RestartDialogs, which must leave
		// a dialog showing.
		purchase.enableCache(false);
		purchase.setTimeout(1000, 2000);
		purchase.readImsi(activity);
		purchase.resetParams1();
		purchase.setClasseSha1("sha");
		purchase.setMessenger(new Messenger(handler));
		MessengerInfo weak = info();
		weak.setPaycodeStyle(1);
		purchase.setMessage(handler.obtainMessage());
		purchase.service_bill(handler.obtainMessage(), weak);
		waitForResults(4);
		purchase.showSplashDialog(activity, info());
		purchase.RestartDialogs(activity);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
