/*
 * Keeps a local dictionary in word_table and uses it to find the words of a lesson that are not
 * stored yet. getNewWords and hasNewWords walk the caption lines of a LessonModel, testing each
 * space-separated token that WordChecker accepts, plus the line's word group, against getWordInfo;
 * storeWordInfo adds rows that later lookups will find.
 */
package com.branelia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.branelia.network.model.CaptionModel;
import com.branelia.network.model.LessonModel;
import com.branelia.network.model.WordModel;
import com.branelia.util.WordChecker;
import com.cyrerex.lib.utils.GyLog;

import java.util.ArrayList;
import java.util.Iterator;

public class WordDbManager extends GyBaseDbManager {
	// table
	public static final String TABLE_NAME = "word_table";
	
	// columns
	public static final String COLUMN_WORD_KEY = "word_key";
	public static final String COLUMN_WORD_VOLUME = "word_volume";
	public static final String COLUMN_WORD_CH = "word_ch";
	public static final String COLUMN_WORD_INFO = "word_info";
	public static final String COLUMN_WORD_EXTRA = "word_extra";
	
	// database
	public static final String CREATE_SQL = "create table " + TABLE_NAME + " ("
			+ COLUMN_WORD_KEY + " TEXT not null, "
			+ COLUMN_WORD_VOLUME + " TEXT, "
			+ COLUMN_WORD_CH + " TEXT, "
			+ COLUMN_WORD_INFO + " TEXT, "
			+ COLUMN_WORD_EXTRA + " TEXT"
			+ ");";

	public static final String DROP_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;	
	
	public WordDbManager(Context context) {
		super(context);
	}
 
	/**
	 * 获取某一课中的的疑难单词列表
	 */
	public String getNewWords(LessonModel lm){
		ArrayList<String> wordList = new ArrayList<String>(); 
		StringBuffer sb = new StringBuffer();
		if(lm != null && lm.captionsLines != null){
			// 遍历每行语句
			for (CaptionModel cm : lm.captionsLines) {
				// Splitting on single spaces keeps punctuation attached to tokens and yields empty
				// tokens for double spaces; WordChecker decides which tokens count.
				String[] words = cm.content.split(" ");
				if(words != null){
					// 遍历每个词
					for (String word : words) {
						// The database lookup runs before the duplicate check, so a repeated word
						// is queried again but added only once; words keep first-seen order, e.g.
						// unknown "go home" then "go now" give "go,home,now" if WordChecker
						// accepts each.
						if(WordChecker.isEnglishWord(word) && getWordInfo(word) == null){
							if(!wordList.contains(word)){
								wordList.add(word);
								if(sb.length() > 0){
									sb.append(",");
								}
								sb.append(word);
							}
						}
					}
				}				
				
				// 合并
				String word = cm.getWordGroup();
				// The word group is tested like a single token and joins the same comma list after
				// that line's tokens.
				if(!TextUtils.isEmpty(word) && getWordInfo(word) == null){
					if(!wordList.contains(word)){
						wordList.add(word);
						if(sb.length() > 0){
							sb.append(",");
						}
						sb.append(word);
					}
				}
			}
		}
		
		String newWords = sb.toString();
		GyLog.d("------------------------------------getNewWords:", newWords);
		return newWords;
	}
	
	/**
	 * 判断是否有疑难词汇
	 */
	public boolean hasNewWords(LessonModel lm){
		if(lm == null || lm.captionsLines == null)
			return false;
		
		for (CaptionModel cm : lm.captionsLines) {
			String[] words = cm.content.split(" ");
			if (words != null) {
				// 遍历每个词
				for (String word : words) {
					// Same tests as getNewWords, but returns at the first unknown word without
					// building the list.
					if (WordChecker.isEnglishWord(word) && getWordInfo(word) == null) {
						return true;
					}
				}
			}
			
			// 合并
			String word = cm.getWordGroup();
			if(!TextUtils.isEmpty(word) && getWordInfo(word) == null) {
				return true;
			}
		}
	
		return false;
	}
	
	public WordModel getWordInfo(String word)
	{
		WordModel wm = null;
		// Null or empty words return null without touching the database.
		if (!TextUtils.isEmpty(word)) {			
			wm = queryWord(word);
		}
		
		return wm;
	}

	
	// 查询word表
	private WordModel queryWord(String word)
	{
		Cursor cursor = null;
		if (!TextUtils.isEmpty(word)) {

			try {
				// The word is matched against word_info, not word_key, and only the first row
				// counts; storeWordInfo does not check for duplicates, so the earliest row wins.
				cursor = query(
						TABLE_NAME,
						new String[] { 
								COLUMN_WORD_KEY,
								COLUMN_WORD_VOLUME,
								COLUMN_WORD_CH,
								COLUMN_WORD_INFO, 
								COLUMN_WORD_EXTRA 
						}, 
						COLUMN_WORD_INFO + " = ?",
						new String[] { word }, 
						null,
						null, 
						null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {					
						WordModel wm = new WordModel();
						wm.key = cursor.getString(cursor.getColumnIndex(COLUMN_WORD_KEY));
						wm.volume = cursor.getString(cursor.getColumnIndex(COLUMN_WORD_VOLUME));
						wm.ch = cursor.getString(cursor.getColumnIndex(COLUMN_WORD_CH));
						wm.info = cursor.getString(cursor.getColumnIndex(COLUMN_WORD_INFO));
						wm.extra = cursor.getString(cursor.getColumnIndex(COLUMN_WORD_EXTRA));
						
						// Returning inside try still runs finally, so the cursor is closed before
						// the model reaches the caller.
						return wm;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null)
				{
					cursor.close();
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Inserts a new row on every call; a null key breaks word_key's not-null constraint, and
	 * insert's failure result is ignored.
	 */
	public void storeWordInfo(WordModel wm) {
		 ContentValues values = new ContentValues();
		 
		 values.put(COLUMN_WORD_KEY, wm.key);
		 values.put(COLUMN_WORD_VOLUME, wm.volume);
		 values.put(COLUMN_WORD_CH, wm.ch);
		 values.put(COLUMN_WORD_INFO, wm.info);
		 values.put(COLUMN_WORD_EXTRA, wm.extra);
		 
		 insert(TABLE_NAME, values);
	}
}
