/*
 * Holds one lesson record of a student, with its scene, score, times and praise and comment
 * counts. The praise flag and duration are private. isPraised and setIsPraise convert between the
 * server's integer flag and a boolean, and getDurationStr formats the seconds.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * 学习记录: one finished (or started) lesson of a student.
 */
public class StudyRecordModel extends GyBaseModel {

	@SerializedName("studyrecordid")
	public long studyRecordId;
	@SerializedName("sceneid")
	public long sceneId;
	@SerializedName("lessonid")
	public long lessonId;
	public String title; // 课件标题
	@SerializedName("scenetitle")
	public String sceneTitle;
	@SerializedName("coverpath")
	public String coverPath;
	public String score;
	@SerializedName("finishtime")
	public String finishTime;
	private int duration; // 时长(秒)
	@SerializedName("zannum")
	public int zanNum; // 点赞数
	@SerializedName("commentnum")
	public int commentNum;
	@SerializedName("finishstatus")
	public int finishStatus; // (0-未完成、1-已完成)
	@SerializedName("deletestatus")
	public int deleteStatus; // 1: 场景已删除
	@SerializedName("ispraise")
	private int praised; // 1: 已点赞

	public boolean isPraised() {
		return praised == 1;
	}

	/**
	 * Writes 1 or 0, so a later isPraised reads back the same boolean.
	 */
	public void setIsPraise(boolean isPraise) {
		this.praised = isPraise ? 1 : 0;
	}

	/**
	 * @return the duration as minutes:seconds, e.g. "02:05"
	 */
	public String getDurationStr() {
		// Minutes are not capped at 59: 3725 seconds gives 62 minutes and 5 seconds, shown as
		// "62:05".
		return String.format("%02d:%02d", duration / 60, duration % 60);
	}
}
