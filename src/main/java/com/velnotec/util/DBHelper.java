package com.velnotec.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database of received messages: table t_message, which OperationMessage writes and
 * reads. createtime is filled by the database when a row is added.
 */
public class DBHelper {
	private static final String DB_NAME = "velnotec_message.db";
	private static final String TABLE = "t_message";

	public SQLiteOpenHelper helper;

	public DBHelper(Context context) {
		helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT,"
						+ " status INTEGER DEFAULT 0, createtime TEXT DEFAULT (datetime('now','localtime')), type INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/** Adds one message; returns its row id, or -1 when it could not be stored. */
	public long add(ContentValues values) {
		return helper.getWritableDatabase().insert(TABLE, null, values);
	}
}
