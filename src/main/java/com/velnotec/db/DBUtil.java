/*
 * Wraps one Android SQLite database through the nested SQLiteOpenHelper, which creates a coupon
 * table and an ad table. It offers insert, update, delete, raw query and drop helpers. Write
 * methods open a writable handle and close it before they return. query leaves its handle and
 * cursor open in fields until closequery is called.
 */
package com.velnotec.db;

import java.io.File;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBUtil {

	public static final  String HOME_COUPON = "coupon";
	public static final  String HOME_AD = "ad";
	/**
	 * These hold the most recent query's cursor and handle. A second query replaces them, so
	 * closequery closes only the last pair.
	 */
	Cursor cursor;
	SQLiteDatabase dbR;
	DBConnection helper;
	public void closequery() {
		if (cursor != null)
			cursor.close();
		if (dbR != null)
			dbR.close();
	}

	public DBUtil(Context ctx) {
		helper = new DBConnection(ctx);
	}

	/**
	 * This leaves helper null, so on such an instance only DropDatabase can run, since it uses the
	 * Context passed to it.
	 */
	public DBUtil() {

	}

	public void add(String table, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.insert(table, null, values);
		db.close();
	}

	public void DropTable(String tb_name) {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			// There is no IF EXISTS here, so dropping a missing table throws, and the catch below
			// ignores it.
			String sql = "DROP TABLE " + tb_name;
			db.execSQL(sql);
		} catch (Exception e) {
		}
	}

	public void DropDatabase(Context ctx, String database_name) {
		try {
			ctx.deleteDatabase(database_name);

		} catch (Exception e) {
		}
	}

	public Cursor query(String sql, String[] selectionArgs) {
		dbR = helper.getReadableDatabase();
		cursor = dbR.rawQuery(sql, selectionArgs);
		return cursor;
	}

	public void update(String table, ContentValues values, String where,
			String[] whereArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.update(table, values, where, whereArgs);
		db.close();
	}

	public void delete(String table, String where, String[] whereArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(table, where, whereArgs);
		db.close();
	}

	public void delDB(String dbname) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// This opens the helper's database, creating it if absent, only to find its folder. It
		// then resolves dbname beside that file and closes the handle before deleting.
		File dbFile = new File(new File(db.getPath()).getParentFile(), dbname);
		db.close();
		SQLiteDatabase.deleteDatabase(dbFile);
	}

	public static class DBConnection extends SQLiteOpenHelper {

		private static final String DATABASE_NAME = "velnotec_coupon.db";
		/**
		 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which as
		 * written leaves their tables unchanged.
		 */
		private static final int DATABASE_VERSION = 1;

		/**
		 * Being private, only the enclosing DBUtil can build a helper.
		 */
		private DBConnection(Context ctx) {
			super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// onCreate runs only when velnotec_coupon.db does not exist yet, so an installed copy
			// keeps its old tables until DATABASE_VERSION changes.
			String create_sql = "CREATE TABLE IF NOT EXISTS "
					+ "coupon(_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,couponid VARCHAR(36),title TEXT,price DOUBLE,sellprice DOUBLE,imgkey VARCHAR(36))";//界面需要的优惠券数据
			String ad_sql = "CREATE TABLE IF NOT EXISTS "
					+ "ad(_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,url TEXT,imgkey VARCHAR(36))";//广告图片
			db.execSQL(create_sql);
			db.execSQL(ad_sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}
}
