/*
 * Stores one text note per user and scene in scene_note_table over the base manager's connection.
 * storeNote updates the row for the user and scene pair and inserts only when nothing matched, and
 * queryNote reads the note back by the same pair, returning null when no row exists or the lookup
 * throws.
 */
package com.branelia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.branelia.AppConfig;
import com.branelia.network.model.SceneModel;
import com.cyrerex.lib.utils.GyLog;

public class SceneNoteDbManager extends GyBaseDbManager {
	// table
	public static final String TABLE_NAME = "scene_note_table";
	
	// columns
	public static final String COLUMN_USER_ID = "note_user_id";
	public static final String COLUMN_SCENE_ID = "note_scene_id";
	public static final String COLUMN_CONTENT = "note_content";

	// database
	public static final String CREATE_SQL = "create table " + TABLE_NAME + " ("
			//Note:user id + scene id 联合唯一
			+ COLUMN_USER_ID + " INTERGER, "
			+ COLUMN_SCENE_ID + " INTERGER, "
			+ COLUMN_CONTENT + " TEXT"
			+ ");";

	public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;	
	
	public SceneNoteDbManager(Context context) {
		super(context);
	}
 
	 public void storeNote(long uid, SceneModel sceneModel) {
		 if(AppConfig.debug)
			GyLog.d("---------------------storeNote " + sceneModel.sceneId + ", " + sceneModel.note);
		 
		 ContentValues values = new ContentValues();
		 
		values.put(COLUMN_USER_ID, uid);
		values.put(COLUMN_SCENE_ID, sceneModel.sceneId);
		values.put(COLUMN_CONTENT, sceneModel.note);
		
		// The table declares no unique key, so one row per user and scene holds only as long as
		// writes go through this update first. The declared type contains INT, giving the id
		// columns integer affinity, so the string arguments compare as numbers: uid 42 and scene 7
		// bind as "42" and "7" and match stored 42 and 7.
		int count = update(TABLE_NAME, values, COLUMN_USER_ID + " = ? and " + COLUMN_SCENE_ID + " = ?", new String[]{String.valueOf(uid), String.valueOf(sceneModel.sceneId)});
		// update returns -1 when there is no database, so no insert is attempted in that case.
		if(count == 0){
			insert(TABLE_NAME, values);
		}
	}
	
	public String queryNote(long uid, SceneModel sceneModel)
	{
		if(AppConfig.debug)
			GyLog.d("---------------------queryNote: uid=" + uid + ", sceneId=" + sceneModel.sceneId);
		
		Cursor cursor = null;
		
		String note = null;
		try {
			cursor = query(
					TABLE_NAME,
					new String[] {					
							COLUMN_USER_ID,
							COLUMN_SCENE_ID,
							COLUMN_CONTENT
					}, 
					COLUMN_USER_ID + " = ? and " + COLUMN_SCENE_ID + " = ?",
					new String[] { String.valueOf(uid), String.valueOf(sceneModel.sceneId) }, 
					null,
					null, 
					null,
					null);
			
			if(AppConfig.debug){
				GyLog.d("---------------------queryNote: cursor == null?" + (cursor == null));
				if(cursor != null){
					GyLog.d("---------------------queryNote: cursor.getCount() = " + cursor.getCount());
				}
			}
			
			if (cursor.moveToFirst() && cursor != null) {					
				
				// Only the first matching row is read; the user and scene columns selected above
				// are not used.
				note = cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT));
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			GyLog.d("---------------------queryNote: error:" + e.toString());
		}finally{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		
		return note;
	}
}
