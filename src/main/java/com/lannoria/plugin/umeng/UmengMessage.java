package com.lannoria.plugin.umeng;

/**
 * A push message's protocol, waiting for the activity's next onResume.
 */
public class UmengMessage {
	/**
	 * Holds one pending push protocol that the next onResume opens and then clears.
	 */
	public static String mUmengProtocol;
}
