/*
 * Stand-in for the game engine's Lua bridge: each call is logged and kept, in order, in calls.
 * On the class path of the example and the tests only.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
	public static final List<String> calls = new ArrayList<String>();

	private static int record(String call) {
		Log.i("Cocos2dxLua", call);
		calls.add(call);
		return 0;
	}

	/**
	 * Only logs and records the call and returns 0, whereas cocos2d-x calls the Lua function
	 * natively.
	 */
	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		return record("call " + luaFunctionId + " " + value);
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		return record("release " + luaFunctionId);
	}
}
