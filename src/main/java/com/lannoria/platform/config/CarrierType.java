/*
 * Maps the SIM operator code to one of the carrier constants. When the code is not recognised, it
 * falls back to a value the server can set, held as shared static state.
 */
package com.lannoria.platform.config;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone's carrier, read from the SIM operator code; the server's answer stands in when the SIM
 * gives none.
 */
public class CarrierType {
	public static final int UNKNOWN = 0;
	public static final int CHINA_MOBILE = 1;
	public static final int CHINA_UNICOM = 2;
	public static final int CHINA_TELECOM = 3;

	private static int sServerCarrier = UNKNOWN;

	/** The carrier of the SIM operator code, else the one set by updateCarrier. */
	public static int getType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing TelephonyManager is treated the same as a missing operator code.
		String operator = tm == null ? null : tm.getSimOperator();
		if (operator != null) {
			switch (operator) {
			case "46000": case "46002": case "46004": case "46007": case "46008":
				return CHINA_MOBILE;
			case "46001": case "46006": case "46009":
				return CHINA_UNICOM;
			case "46003": case "46005": case "46011":
				return CHINA_TELECOM;
			// Unrecognised codes, including an empty one, fall through to the server's carrier.
			default:
			}
		}
		return sServerCarrier;
	}

	/** Sets the carrier given by the server, while none is set yet. */
	public static void updateCarrier(int carrier) {
		// The first value other than UNKNOWN wins: updateCarrier(2) then updateCarrier(3) leaves
		// 2. Setting UNKNOWN leaves the field open for a later value.
		if (sServerCarrier == UNKNOWN) {
			sServerCarrier = carrier;
		}
	}
}
