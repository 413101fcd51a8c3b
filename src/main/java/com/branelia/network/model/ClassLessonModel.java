/*
 * Gson-mapped lesson assigned to a class. It holds the lesson and scene ids, finished and total
 * counts, and a creation time exposed only as a formatted date.
 */
package com.branelia.network.model;

import android.text.TextUtils;

import com.branelia.util.DateUtils;
import com.google.gson.annotations.SerializedName;

public class ClassLessonModel extends GyBaseModel {
	public String getCreateTime() {
		// Returns an empty string when createtime is missing or empty, so callers can display the
		// result without a null check.
		String dataStr ="";
	 
		if (! TextUtils.isEmpty(createTime)) {
			dataStr = DateUtils.formatDate(createTime, "yyyy.MM.dd");
		}
		return  dataStr;
	}
	
	@SerializedName("lessonid")
	public long lessonId;
	@SerializedName("sceneid") 
	public long sceneId;  
	
	@SerializedName("finishnum")
	public int finishNum;
	@SerializedName("totalnum")
	public int totalNum;
	
	@SerializedName("createtime")
	private String createTime;
	
	
}
