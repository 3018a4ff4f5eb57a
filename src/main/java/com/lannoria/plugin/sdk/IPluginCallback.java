/*
 * The single answer a plugin gives: an error code and result text.
 */
package com.lannoria.plugin.sdk;

import com.lannoria.platform.define.ZenErrorCode;

public interface IPluginCallback {

	void onFinished(ZenErrorCode errorCode, String result);
}
