/*
 * Turns the server's payTypes array into rows of the pay_type table.
 */
package com.lannoria.plugin.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes the server's single-pay types into the database.
 */
public class DbUpdate {

	/** Stores each {product, payType} of the response's "payTypes" array, replacing older ones. */
	public static void updateDb(JSONObject response) {
		JSONArray payTypes = response.optJSONArray("payTypes");
		// A response without the array changes nothing.
		if (payTypes == null) {
			return;
		}
		SQLiteDatabase db = DbHelper.getDb();
		for (int i = 0; i < payTypes.length(); i++) {
			JSONObject item = payTypes.optJSONObject(i);
			ContentValues values = new ContentValues();
			// Missing keys give the defaults of optString and optInt rather than an exception.
			values.put("product", item.optString("product"));
			values.put("pay_type", item.optInt("payType"));
			// CONFLICT_REPLACE swaps out the row of an existing product, so a product listed twice
			// keeps the later payType.
			db.insertWithOnConflict("pay_type", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}
}
