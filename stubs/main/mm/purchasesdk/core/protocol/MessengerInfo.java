/*
 * Stand-in for the carrier billing SDK: a request's parameters.
 */
package mm.purchasesdk.core.protocol;

import android.os.Bundle;

public class MessengerInfo {
	private String taskID;
	private String appID;
	private String appKey;
	private String channelID;
	private String paycode;
	private String tradeID;
	private String version;
	private String miniVersion;
	private String mskin;
	private int purchasecode;
	private int paycodeStyle;
	private int orderCount;
	private int result;
	private boolean nextCycle;

	public MessengerInfo(String appID, String appKey) {
		this.appID = appID;
		this.appKey = appKey;
	}

	public Bundle writeToBundle() {
		Bundle b = new Bundle();
		b.putString("taskID", taskID);
		b.putString("appID", appID);
		b.putString("channelID", channelID);
		b.putString("paycode", paycode);
		b.putString("tradeID", tradeID);
		b.putString("version", version);
		b.putInt("orderCount", orderCount);
		b.putBoolean("nextCycle", nextCycle);
		return b;
	}

	public String getTaskID() { return taskID; }
	public void setTaskID(String taskID) { this.taskID = taskID; }
	public String getAppID() { return appID; }
	public String getAppKey() { return appKey; }
	public String getChannelID() { return channelID; }
	public String getPaycode() { return paycode; }
	public void setPaycode(String paycode) { this.paycode = paycode; }
	public String getTradeID() { return tradeID; }
	public void setTradeID(String tradeID) { this.tradeID = tradeID; }
	public void setVersion(String version) { this.version = version; }
	public String getMiniVersion() { return miniVersion; }
	public String getMskin() { return mskin; }
	public int getPurchasecode() { return purchasecode; }
	public void setPurchasecode(int purchasecode) { this.purchasecode = purchasecode; }
	public int isPaycodeStyle() { return paycodeStyle; }
	public void setPaycodeStyle(int paycodeStyle) { this.paycodeStyle = paycodeStyle; }
	public void setOrderCount(int orderCount) { this.orderCount = orderCount; }
	public void setNextCycle(boolean nextCycle) { this.nextCycle = nextCycle; }
	public int getResult() { return result; }
}
