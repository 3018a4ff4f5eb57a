/*
 * Builds platform-server URLs from the base info's serverUrl plus a path, always adds the common
 * params (appId, gameId, channel, apkVersion and imei), appends any extra query and sends the
 * result as a GET through NetworkManager. Most calls hand the raw JSON to the Callback, while
 * initPlatform first parses it into a PlatInitInfo. Every callback runs on the main thread, and
 * the base info must be set before any call is made.
 */
package com.lannoria.platform.service;

import android.net.Uri;

import com.google.gson.Gson;
import com.lannoria.common.AndroidUtils;
import com.lannoria.common.NetworkManager;
import com.lannoria.platform.LannoRiaApp;
import com.lannoria.platform.LannoRiaPlatform;
import com.lannoria.platform.model.ZenBaseInfo;
import com.lannoria.platform.model.init.PlatInitInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Calls to the platform server (base info's serverUrl), each answered on the main thread.
 */
public class RequestApi {

	/**
	 * The generic result type lets initPlatform pass a PlatInitInfo where the other calls pass the
	 * JSONObject itself; the receiver decides what type it expects.
	 */
	public interface Callback {
		<T> void onFinished(T result, JSONObject response);

		void onError(String errorMsg);
	}

	/** The platform's init info, as a PlatInitInfo. */
	public void initPlatform(final Callback callback) {
		request("/init", null, new NetworkManager.Listener() {
			@Override
			public void onResponse(JSONObject response) {
				// Both the parsed object and the raw JSON are passed, so callers can still read
				// fields that PlatInitInfo does not model.
				callback.onFinished(new Gson().fromJson(response.toString(), PlatInitInfo.class), response);
			}

			@Override
			public void onError(String error) {
				callback.onError(error);
			}
		});
	}

	/** The single-pay types of the game's products (with priorList). */
	public void getSinglePayType(Callback callback) {
		request("/singlePayType", null, listener(callback));
	}

	/** The product adapter for the comma-separated unit prices. */
	public void getProductAdapter(String moneys, Callback callback) {
		// Uri.encode turns "6,30" into "6%2C30", so the commas stay part of one value.
		request("/productAdapter", "moneys=" + Uri.encode(moneys), listener(callback));
	}

	/** Reports a roadmap step; no answer is awaited. */
	public void reportBehavior(boolean isPlatformRoadMap, String behavior) {
		// A null listener means NetworkManager drops the answer and any error.
		request("/report", "platform=" + (isPlatformRoadMap ? 1 : 0) + "&behavior=" + Uri.encode(behavior), null);
	}

	/** The url with the common params added as a query string. */
	public String append(String url) {
		Uri.Builder builder = Uri.parse(url).buildUpon();
		for (Map.Entry<String, Object> entry : commonParams().entrySet()) {
			// Each value goes through String.valueOf, so a null channel becomes the text "null".
			builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return builder.build().toString();
	}

	/** Puts the common params into the map. */
	public void append(HashMap<String, Object> map) {
		// Uses the same keys as the URL form and overwrites any the map already holds.
		map.putAll(commonParams());
	}

	private HashMap<String, Object> commonParams() {
		LannoRiaApp app = LannoRiaPlatform.getInstance().getApp();
		ZenBaseInfo info = app.getBaseInfo();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("appId", info.getAppId());
		map.put("gameId", info.getGameId());
		map.put("channel", info.getChannel());
		map.put("apkVersion", info.getApkVersion());
		// Empty when the IMEI can't be read.
		map.put("imei", AndroidUtils.getImei(app));
		return map;
	}

	private void request(String path, String query, NetworkManager.Listener listener) {
		String url = append(LannoRiaPlatform.getInstance().getApp().getBaseInfo().getServerUrl() + path);
		// append has already started a query string with the common params, so the extra query is
		// joined with "&", never with "?".
		NetworkManager.getInstance().addJsonObjectRequest(query == null ? url : url + "&" + query, listener);
	}

	private static NetworkManager.Listener listener(final Callback callback) {
		return new NetworkManager.Listener() {
			@Override
			public void onResponse(JSONObject response) {
				// The response serves as both the typed result and the raw JSON.
				callback.onFinished(response, response);
			}

			@Override
			public void onError(String error) {
				callback.onError(error);
			}
		};
	}
}
