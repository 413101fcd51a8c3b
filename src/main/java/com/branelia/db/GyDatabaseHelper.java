/*
 * Defines the app's SQLite schema at version 4: onCreate builds the word, message and scene-note
 * tables, taking two of the statements from the manager classes, and onUpgrade rebuilds the same
 * three tables in the same order.
 */
package com.branelia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * All managers open the same "branelia_db" file through this helper.
 */
public class GyDatabaseHelper extends SQLiteOpenHelper { 
	
	private static final String TAG="BraneliaApp";
	
	private static final String DATABASE_NAME = "branelia_db";
	
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an older file is
	 * opened; a stored version higher than this goes to the inherited onDowngrade instead.
	 */
	private static final int DATABASE_VERSION = 4;
 
	public GyDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
 
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG,"onCreate");
		
		db.execSQL(WordDbManager.CREATE_SQL);
		
		// This literal must stay identical to the one in onUpgrade, or fresh installs and upgraded
		// ones would end up with different message tables.
		db.execSQL("create table message_table (message_id INTERGER, message_user_id INTERGER, mesage_user_avatar TEXT, message_content TEXT, message_create_time INTERGER, message_type INTERGER, message_role INTERGER, message_degree_logo TEXT, message_star INTERGER);");
		
		db.execSQL(SceneNoteDbManager.CREATE_SQL);
	}
 
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
 
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG,"onUpgrade");
		
		// Any version change drops and recreates all three tables, so stored words, messages and
		// notes are discarded, not migrated.
		db.execSQL(WordDbManager.DROP_SQL);
		db.execSQL(WordDbManager.CREATE_SQL);
		
		db.execSQL("DROP TABLE IF EXISTS message_table");
		db.execSQL("create table message_table (message_id INTERGER, message_user_id INTERGER, mesage_user_avatar TEXT, message_content TEXT, message_create_time INTERGER, message_type INTERGER, message_role INTERGER, message_degree_logo TEXT, message_star INTERGER);");
		
		db.execSQL(SceneNoteDbManager.DROP_SQL);
		db.execSQL(SceneNoteDbManager.CREATE_SQL);
	}
}
