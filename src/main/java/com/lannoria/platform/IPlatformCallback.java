/*
 * Receives one platform call's outcome: a result string on success, or an error code with a
 * message.
 */
package com.lannoria.platform;

import com.lannoria.platform.define.ZenErrorCode;

public interface IPlatformCallback {

	void onFinished(String result);

	void onError(ZenErrorCode code, String msg);
}
