/*
 * Queues reports in the report table and uploads them in one batch. uploadReportInfo reads every
 * row in id order, sends them as a JSON array in the upload URL and deletes them only after the
 * server answers, so a failed upload leaves the rows for the next try.
 */
package com.lannoria.plugin.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lannoria.common.NetworkManager;
import com.lannoria.platform.LannoRiaPlatform;
import com.lannoria.platform.service.RequestApi;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports kept while offline, sent to the server once online.
 */
public class ReportHelper {

	/** Stores a login report with the user and the time. */
	public static void insertLoginReportInfo() {
		JSONObject user = LannoRiaPlatform.getInstance().getApp().getUserJson();
		ContentValues values = new ContentValues();
		values.put("type", "login");
		// With no logged-in user, the data column holds an empty string rather than null.
		values.put("data", user == null ? "" : user.toString());
		values.put("time", System.currentTimeMillis());
		DbHelper.getDb().insert("report", null, values);
	}

	/** Sends the stored reports to the server and deletes those sent once it has them. */
	public static void uploadReportInfo() {
		SQLiteDatabase db = DbHelper.getDb();
		final JSONArray reports = new JSONArray();
		// -1 marks that no rows were read, since SQLite row ids start at 1.
		long maxId = -1;
		Cursor c = db.query("report", new String[] {"id", "type", "data", "time"}, null, null, null, null, "id");
		try {
			while (c.moveToNext()) {
				// Rows come back ordered by id, so the last one read has the largest id.
				maxId = c.getLong(0);
				reports.put(new JSONObject().put("type", c.getString(1)).put("data", c.getString(2)).put("time", c.getLong(3)));
			}
		} catch (org.json.JSONException e) {
			// A JSONException is rethrown unchecked, so it escapes to the caller.
			throw new IllegalStateException(e);
		} finally {
			c.close();
		}
		if (maxId < 0) {
			return;
		}
		// Captures the highest id sent, so rows inserted while the request is in flight get larger
		// ids and survive the delete. For example, if rows 1 to 3 are sent and row 4 arrives
		// meanwhile, "id <= 3" leaves row 4.
		final String sentUpTo = String.valueOf(maxId);
		String server = LannoRiaPlatform.getInstance().getApp().getBaseInfo().getServerUrl();
		// All the reports travel in the query string as one URL-encoded JSON array.
		String url = new RequestApi().append(server + "/upload") + "&reports=" + android.net.Uri.encode(reports.toString());
		NetworkManager.getInstance().addJsonObjectRequest(url, new NetworkManager.Listener() {
			@Override
			public void onResponse(JSONObject response) {
				// Runs on the main thread after any answer that parses as JSON, whatever that
				// answer contains.
				DbHelper.getDb().delete("report", "id <= ?", new String[] {sentUpTo});
			}

			// On error nothing is deleted, so the same rows are sent again on the next upload.
			@Override
			public void onError(String error) {
			}
		});
	}
}
