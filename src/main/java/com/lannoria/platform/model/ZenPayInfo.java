/*
 * A payment request parsed from JSON by field name, as ExampleGame does with Gson. withoutUi is
 * the only field with a setter.
 */
package com.lannoria.platform.model;

/**
 * A product to pay for, parsed from the game's product JSON. payType 1 pays by SMS (smsNumber,
 * smsCode), 2 through the pay SDK.
 */
public class ZenPayInfo {
	private String orders;
	private int payType;
	private String smsNumber;
	private String smsCode;
	private boolean withoutUi;

	public String getOrders() {
		return orders;
	}

	public int getPayType() {
		return payType;
	}

	public String getSmsNumber() {
		return smsNumber;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public boolean isWithoutUi() {
		return withoutUi;
	}

	public void setWithoutUi(boolean withoutUi) {
		this.withoutUi = withoutUi;
	}
}
