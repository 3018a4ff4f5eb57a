/*
 * Stand-in for the game engine's GL view: queued events run at once, each logged.
 * On the class path of the example and the tests only.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxGLSurfaceView {
	private static final Cocos2dxGLSurfaceView sInstance = new Cocos2dxGLSurfaceView();

	public static Cocos2dxGLSurfaceView getInstance() {
		return sInstance;
	}

	/**
	 * Runs the runnable at once on the caller's thread, whereas cocos2d-x queues it for the GL
	 * thread.
	 */
	public void queueEvent(Runnable runnable) {
		Log.i("Cocos2dx", "queueEvent " + runnable);
		runnable.run();
	}
}
