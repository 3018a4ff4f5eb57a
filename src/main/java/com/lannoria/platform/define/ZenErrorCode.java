/*
 * The outcome kinds a callback's onError can carry, from success through a missing SDK to a
 * network failure.
 */
package com.lannoria.platform.define;

public enum ZenErrorCode {
	SUCCEED, FAILED, CANCELED, UNPAID, SDK_NOT_FOUND, NETWORK_ERROR
}
