/*
 * Gson-mapped student record whose raw finish time is reformatted for display and whose status
 * code becomes a completion flag.
 */
package com.branelia.network.model;

import android.text.TextUtils;

import com.branelia.util.DateUtils;
import com.google.gson.annotations.SerializedName;

public class StuSceneFinishInfoModel extends GyBaseModel {
	
	@SerializedName("studentid")
	public long userId;
	@SerializedName("studentname")
	public String userName;
	@SerializedName("photo")
	public String userAvatar;
	
	@SerializedName("status")
	public int status; //状态(0-未完成、1-已完成)
	@SerializedName("score")
	public float score;
	@SerializedName("finishtime")
	private String completeTime;
	
 
	
	public String getTime() {
	 
		String dataStr ="";
		// A null or empty finish time yields an empty string and skips formatDate.
		if (! TextUtils.isEmpty(completeTime)) {
			dataStr = DateUtils.formatDate(completeTime, "yyyy.MM.dd");
		}
		return  dataStr;
	}
	
	public boolean isComplete() {
		// Only status 1 counts as complete; every other value reads as unfinished.
		return status == 1;
	}
	
	 
}
