/*
 * Stores messages in a local SQLite table and reads them back through a DBHelper created on first
 * use. Inserting takes a title, content and a numeric msgType from a string map. Reading returns
 * the distinct rows of one type, newest first by creation time.
 */
package com.velnotec.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velnotec.CscApp;
import com.velnotec.bean.Message;

import java.util.ArrayList;
import java.util.Map;

/**
 * 操作存储的信息
 * 
 */
public class OperationMessage {
	private DBHelper db;

	/**
	 * 
	 * 保存消息到数据库
	 * 
	 * @param map
	 */
	public boolean InsertMessage(Map<String, String> map) {
		ContentValues cValues = new ContentValues();
		cValues.put("title", map.get("title"));
		cValues.put("content", map.get("content"));
		// msgType must be a decimal integer string; a missing or non-numeric value throws
		// NumberFormatException before anything is saved.
		cValues.put("type", Integer.parseInt(map.get("msgType")));
		this.getDb().add(cValues);
		LogUtil.Debug("nelson", "消息保存成功:" + cValues.toString());

		// Returns true whenever add returns normally.
		return true;
	}

	/**
	 * 获取数据库消息
	 * 
	 * @param msgType
	 *            消息类型
	 * @return
	 */
	public ArrayList<Message> getMessageList(int msgType) {
		ArrayList<Message> listMessage = new ArrayList<Message>();
		// Any database error is logged, and the rows read so far, possibly none, are returned.
		try {
			SQLiteDatabase m_DB = this.getDb().helper.getReadableDatabase();
			// The int type is concatenated straight into the selection, so the selection-argument
			// array is empty.
			Cursor cursor = m_DB.query(true, "t_message", new String[] {
					"id", "title", "content", "status", "createtime", "type" },
					 "type ="+msgType, new String[] {},
					null, null, "createtime desc", "");
			while (cursor != null && cursor.moveToNext()) {
				Message message = new Message();
				message.setId(cursor.getInt(cursor
						.getColumnIndex("id")));
				message.setTitle(cursor.getString(cursor
						.getColumnIndex("title")));
				message.setContent(cursor.getString(cursor
						.getColumnIndex("content")));
				message.setDate(cursor.getString(cursor.getColumnIndex("createtime")));
				message.setStatus(cursor.getInt(cursor
						.getColumnIndex("status")));
				message.setType(cursor.getInt(cursor
						.getColumnIndex("type")));
				listMessage.add(message);
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			LogUtil.Debug("nelson", "消息读取失败:" + e.toString());
		}
		return listMessage;
	}

	public DBHelper getDb() {
		if (db == null) {
			// Created lazily from CscApp.context, so that context must be set before the first
			// database call.
			db = new DBHelper(CscApp.context);
		}
		return db;
	}
}
