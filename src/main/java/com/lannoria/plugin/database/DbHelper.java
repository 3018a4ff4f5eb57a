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

	private DbHelper(Context context) {
		super(context, "lannoria_platform.db", null, 1);
	}

	static synchronized SQLiteDatabase getDb() {
		if (sInstance == null) {
			sInstance = new DbHelper(LannoRiaPlatform.getInstance().getApp());
		}
		return sInstance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE report (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, data TEXT, time INTEGER)");
		db.execSQL("CREATE TABLE pay_type (product TEXT PRIMARY KEY, pay_type INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
