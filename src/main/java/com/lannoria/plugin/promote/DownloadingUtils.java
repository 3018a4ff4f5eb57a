/*
 * Keeps a map from download URL to the protocol that started it, stored as one JSON object string
 * in the prefs. Every change reads the whole object, edits it and writes it back. Adding an
 * existing URL overwrites its protocol.
 */
package com.lannoria.plugin.promote;

import android.content.Context;

import com.lannoria.common.BaseHelper;
import com.lannoria.common.BasePrefsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The downloads started by promotions, each URL with the protocol that started it, kept in the prefs.
 */
public class DownloadingUtils {
	private static final String KEY = "downloading";

	private static JSONObject load() {
		JSONObject json = BaseHelper.string2JSON(BasePrefsUtils.getInstance().getString(KEY, "{}"));
		// A missing or unreadable value starts over from an empty object.
		return json == null ? new JSONObject() : json;
	}

	static void addUrl(String url, String protocol) {
		try {
			BasePrefsUtils.getInstance().saveString(KEY, load().put(url, protocol).toString());
		} catch (JSONException e) {
			// A JSONException, for example from a null URL, turns into an unchecked
			// IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}

	static void removeUrl(String url) {
		JSONObject json = load();
		json.remove(url);
		BasePrefsUtils.getInstance().saveString(KEY, json.toString());
	}

	public static List<String> getUrls(Context context) {
		List<String> urls = new ArrayList<String>();
		for (Iterator<String> it = load().keys(); it.hasNext();) {
			urls.add(it.next());
		}
		return urls;
	}

	public static String getUrlProtocol(String url) {
		// A URL that is not recorded gives null, not an empty string.
		return load().optString(url, null);
	}
}
