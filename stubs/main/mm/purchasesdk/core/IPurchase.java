/*
 * Stand-in for the carrier billing SDK: the interface that Purchase implements.
 */
package mm.purchasesdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import mm.purchasesdk.core.protocol.MessengerInfo;
import mm.purchasesdk.core.protocol.d;

public interface IPurchase {
	void RestartDialogs(Context context);

	void SetIsNeedDyquestion(boolean flag);

	void StartDyQuestThread(MessengerInfo info, Handler handler);

	int checkAuth(Context context, String appID, String apiKey, String paycode, MessengerInfo info);

	int checkEnvironment(Context context, String appID, String apiKey);

	int checkEnvironment(Context context, String appID, String apiKey, int expectedChannelID, MessengerInfo info);

	int checkPayCodeType(String appId, String apiKey, String paycode);

	void clearCache(Context context);

	void enableCache(boolean flag);

	String generateTransactionID(String paycode, String pkgName);

	String generateTransactionID(MessengerInfo info);

	String getChannelID(Context context);

	String getCopyrightInfo(String field);

	String getDyAnswer();

	void getDyQuestion(String value, String op, String director);

	String getPackageName(Context context);

	String getSDKVersion(Context context);

	String getStaticMark(Context context, String appId, String apiKey, String key);

	int getStatus();

	void init(Context context, int show);

	int loadCopyright(Context context, MessengerInfo info);

	void onActivityResultSendMessage(int requestCode);

	void readImsi(Context context);

	void resetParams1();

	void service_bill(Message fs, MessengerInfo mInfo) throws d;

	void service_init(Context context, Message msg, MessengerInfo mInfo);

	String service_order(Context context, String paycode, int orderCount, String tradeID, boolean nextCycle,
			MessengerInfo mInfo, Messenger fs, Messenger fs2);

	void service_query(Context context, String paycode, String tradeID, Message fs, MessengerInfo mInfo);

	void service_unsubscribe(Context context, String paycode, Message fs, MessengerInfo mInfo);

	void service_weak_bill(Message fs, MessengerInfo mInfo, Messenger fsMessenger, Messenger fc) throws d;

	void setAppInfo(String appId, String apiKey);

	void setAppInfo(String appId, String apiKey, int logLevel);

	void setClasseSha1(String sha1);

	void setMessage(Message msg);

	void setMessenger(Messenger fs);

	void setTimeout(int connTime, int readTime);

	void showProgressDialog(Context context);

	void showSplashDialog(Context context, MessengerInfo mInfo);
}
