/*
 * A package-private SQLite helper with two tables: report rows waiting for upload, and pay_type
 * keyed by product. One helper is cached per app context, and all platform database access goes
 * through getDb.
 */
package com.lannoria.plugin.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lannoria.platform.LannoRiaPlatform;

/**
 * The platform's database: offline reports and the single-pay types.
 */
class DbHelper extends SQLiteOpenHelper {
	private static DbHelper sInstance;
	private final Context mContext;

	private DbHelper(Context context) {
		super(context, "lannoria_platform.db", null, 1);
		mContext = context;
	}

	/** The database of the platform's app. */
	static synchronized SQLiteDatabase getDb() {
		Context app = LannoRiaPlatform.getInstance().getApp();
		// The helper is rebuilt when the platform's app object changes, so a database tied to an
		// older context is not reused.
		if (sInstance == null || sInstance.mContext != app) {
			sInstance = new DbHelper(app);
		}
		return sInstance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps ids growing, which ReportHelper relies on to delete only the rows up
		// to the last id it sent.
		db.execSQL("CREATE TABLE report (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, data TEXT, time INTEGER)");
		// Making product the primary key lets DbUpdate replace an existing row instead of adding a
		// duplicate.
		db.execSQL("CREATE TABLE pay_type (product TEXT PRIMARY KEY, pay_type INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
