/*
 * Runs GET requests one after another on a single worker thread and posts each outcome to the main
 * thread. A listener gets exactly one of onResponse or onError per request, and a null listener
 * makes the request fire-and-forget.
 */
package com.lannoria.common;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * JSON requests over HttpURLConnection on a worker thread, answered on the main thread.
 */
public class NetworkManager {

	public interface Listener {
		void onResponse(JSONObject response);

		void onError(String error);
	}

	private static final NetworkManager sInstance = new NetworkManager();
	/**
	 * With a single worker thread, requests run in submission order and a slow one delays those
	 * behind it.
	 */
	private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
	/**
	 * The handler is bound to the main looper, so listeners always run on the main thread whatever
	 * thread queued the request.
	 */
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public static NetworkManager getInstance() {
		return sInstance;
	}

	/** GETs the url and hands its JSON answer (or the error) to the listener, which may be null. */
	public void addJsonObjectRequest(final String url, final Listener listener) {
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				JSONObject response = null;
				String error = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					// A status below 400 reads the body as a success; 400 and above read the error
					// stream so the server's error text can be reported.
					InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
					String body = BaseHelper.convertStreamToString(in);
					if (conn.getResponseCode() < 400) {
						// A success body that is not valid JSON throws here and is reported
						// through the catch as an error.
						response = new JSONObject(body);
					} else {
						// For example, a 404 with the body "missing" reaches onError as "404
						// missing".
						error = conn.getResponseCode() + " " + body;
					}
					conn.disconnect();
				} catch (Exception e) {
					// Timeouts, connection failures and parse errors all end up as the exception's
					// string.
					error = String.valueOf(e);
				}
				deliver(listener, response, error);
			}
		});
	}

	private void deliver(final Listener listener, final JSONObject response, final String error) {
		if (listener == null) {
			return;
		}
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				// response is set only after a successful parse, so a non-null response means
				// success and the two outcomes are never both delivered.
				if (response != null) {
					listener.onResponse(response);
				} else {
					listener.onError(error);
				}
			}
		});
	}
}
