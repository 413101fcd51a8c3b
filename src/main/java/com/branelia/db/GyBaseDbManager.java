/*
 * Holds one SQLiteDatabase opened in the constructor and passes delete, insert, query and update
 * through to it, leaving table names and SQL to subclasses. If db is null each call returns 0,
 * nothing, null or -1 instead of throwing, and closeDB closes only this manager's own connection.
 */
package com.branelia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class GyBaseDbManager {

	private GyDatabaseHelper helper;
	private SQLiteDatabase db;
	
	public GyBaseDbManager(Context context) {
		helper = new GyDatabaseHelper(context);
		// getReadableDatabase makes the helper run onCreate or onUpgrade on first open, and this
		// same handle is used for the writes in insert, update and delete.
		db = helper.getReadableDatabase();
	}
		
	public void closeDB(){
		if(db != null){
			db.close();
		}
	}
	
	//删除操作
	public int delete(String tableName, String where, String[] args) {
		int count = 0;
		if(tableName != null && db != null){
			count = db.delete(tableName, where, args);
		}
		return count;		
	}
	 
	public void insert(String tableName,ContentValues values){
		if(db != null){
			db.insert(tableName, null, values);
		}		 
	}
	
	//查询操作
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		return query(table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
	}
	
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		if(db == null)
			return null;
		return db.query(table, columns, selection, selectionArgs,
				groupBy, having, orderBy, limit);
	}
	
	// 更新
	public int update(String tableName, ContentValues values, String where,
			String[] args) {
		// -1 marks a missing database, table or values, apart from a valid update that matched 0
		// rows.
		int ret = -1;
		if (db != null && tableName != null && values != null)
			ret = db.update(tableName, values, where,
					args);
		return ret;
	}
}
