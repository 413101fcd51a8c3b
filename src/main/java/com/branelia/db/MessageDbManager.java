package com.branelia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.branelia.network.model.MessageModel;

import java.util.ArrayList;

/**
 * Local cache of class circle messages in message_table, read when the server cannot be reached.
 */
public class MessageDbManager extends GyBaseDbManager {
	// table
	public static final String TABLE_NAME = "message_table";

	// columns (as created by GyDatabaseHelper, including its spelling)
	public static final String COLUMN_MESSAGE_ID = "message_id";
	public static final String COLUMN_USER_ID = "message_user_id";
	public static final String COLUMN_USER_AVATAR = "mesage_user_avatar";
	public static final String COLUMN_CONTENT = "message_content";
	public static final String COLUMN_CREATE_TIME = "message_create_time";
	public static final String COLUMN_TYPE = "message_type";
	public static final String COLUMN_ROLE = "message_role";
	public static final String COLUMN_DEGREE_LOGO = "message_degree_logo";
	public static final String COLUMN_STAR = "message_star";

	public MessageDbManager(Context context) {
		super(context);
	}

	/**
	 * Up to limit messages created before beforeCreateTime (any time when null), newest first.
	 * createTime is the 14-digit yyyyMMddHHmmss text, so it compares as a number. Never null.
	 */
	public ArrayList<MessageModel> queryMessage(String beforeCreateTime, int limit) {
		ArrayList<MessageModel> messages = new ArrayList<MessageModel>();
		String selection = null;
		String[] selectionArgs = null;
		if (beforeCreateTime != null) {
			selection = COLUMN_CREATE_TIME + " < ?";
			selectionArgs = new String[] { beforeCreateTime };
		}

		Cursor cursor = null;
		try {
			cursor = query(
					TABLE_NAME,
					new String[] {
							COLUMN_MESSAGE_ID,
							COLUMN_USER_ID,
							COLUMN_USER_AVATAR,
							COLUMN_CONTENT,
							COLUMN_CREATE_TIME,
							COLUMN_TYPE,
							COLUMN_ROLE,
							COLUMN_DEGREE_LOGO,
							COLUMN_STAR
					},
					selection,
					selectionArgs,
					null,
					null,
					COLUMN_CREATE_TIME + " DESC",
					String.valueOf(limit));
			if (cursor != null) {
				while (cursor.moveToNext()) {
					MessageModel mm = new MessageModel();
					mm.messageId = cursor.getLong(cursor.getColumnIndex(COLUMN_MESSAGE_ID));
					mm.userId = cursor.getLong(cursor.getColumnIndex(COLUMN_USER_ID));
					mm.userAvatar = cursor.getString(cursor.getColumnIndex(COLUMN_USER_AVATAR));
					mm.content = cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT));
					mm.createTime = cursor.getString(cursor.getColumnIndex(COLUMN_CREATE_TIME));
					mm.type = cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE));
					mm.role = cursor.getInt(cursor.getColumnIndex(COLUMN_ROLE));
					mm.degreeLogo = cursor.getString(cursor.getColumnIndex(COLUMN_DEGREE_LOGO));
					mm.starNum = cursor.getInt(cursor.getColumnIndex(COLUMN_STAR));
					messages.add(mm);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return messages;
	}

	/**
	 * Each message replaces any stored row with the same message id, so pages fetched again are
	 * not stored twice.
	 */
	public void storeMessage(ArrayList<MessageModel> messages) {
		for (MessageModel mm : messages) {
			delete(TABLE_NAME, COLUMN_MESSAGE_ID + " = ?", new String[] { String.valueOf(mm.messageId) });

			ContentValues values = new ContentValues();
			values.put(COLUMN_MESSAGE_ID, mm.messageId);
			values.put(COLUMN_USER_ID, mm.userId);
			values.put(COLUMN_USER_AVATAR, mm.userAvatar);
			values.put(COLUMN_CONTENT, mm.content);
			values.put(COLUMN_CREATE_TIME, mm.createTime);
			values.put(COLUMN_TYPE, mm.type);
			values.put(COLUMN_ROLE, mm.role);
			values.put(COLUMN_DEGREE_LOGO, mm.degreeLogo);
			values.put(COLUMN_STAR, mm.starNum);

			insert(TABLE_NAME, values);
		}
	}
}
