/*
 * Small parsing helpers that return a fallback (an empty string, null or 0) instead of throwing.
 * They turn a stream into text, pull a tag's text out of XML by regex, read an int from a string
 * and build a JSONObject from a string. NetworkManager reads every response body through
 * convertStreamToString.
 */
package com.lannoria.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseHelper {

	/** The stream's UTF-8 text, read to the end and closed; "" on a read error. */
	public static String convertStreamToString(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** The trimmed text of the first element with the tag, or null. */
	public static String parseXmlByTag(String xml, String tag) {
		// The match is non-greedy and DOTALL, so for "<a x=\"1\">\n hi </a><a>b</a>" and tag "a"
		// it stops at the first closing tag and returns "hi". Group 1 is the optional attribute
		// list and group 2 the element's text.
		Matcher m = Pattern.compile("<" + tag + "(\\s[^>]*)?>(.*?)</" + tag + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(2).trim() : null;
	}

	/** The integer value of the string, 0 when it is none. */
	public static int parseInt(String value) {
		try {
			// Trimming lets " 42 " parse to 42. Null, empty, non-numeric or out-of-int-range text
			// all fall into the catch and give 0.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** The JSON object of the string, or null when it is none. */
	public static JSONObject string2JSON(String json) {
		try {
			return new JSONObject(json);
		} catch (JSONException | NullPointerException e) {
			return null;
		}
	}
}
