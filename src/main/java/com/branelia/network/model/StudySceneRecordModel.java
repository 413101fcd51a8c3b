/*
 * Holds one scene of a student's study records: its cover, title, description, finish state,
 * counts, medal and the records of its lessons.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A student's records of one scene, with one record per lesson.
 */
public class StudySceneRecordModel extends GyBaseModel {

	@SerializedName("coverpath")
	public String coverPath;
	@SerializedName("scenetitle")
	public String sceneTitle;
	@SerializedName("scenedescription")
	public String sceneDescription;
	@SerializedName("finishstatus")
	public int finishStatus; // (0-未完成、1-已完成)
	@SerializedName("finishnum")
	public int finishNum;
	@SerializedName("scenetotal")
	public int sceneTotal;
	@SerializedName("scenemedal")
	public int sceneMedal; // 1金牌，2银牌，3铜牌
	/**
	 * Stays null when the reply has no lessonlist key.
	 */
	@SerializedName("lessonlist")
	public ArrayList<StudyRecordModel> lessonList;

	public boolean opened; // 列表中是否展开
}
