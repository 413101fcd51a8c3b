/*
 * Gson-mapped scene record with display, collection, homework, progress and download fields.
 * getHomeworkCreatTime picks a date string from createtime first and addtime second. setIsCollect
 * stores the collected flag as 1 or 0 in the int field.
 */
package com.branelia.network.model;

import android.text.TextUtils;

import com.branelia.util.DateUtils;
import com.google.gson.annotations.SerializedName;

public class SceneModel extends GyBaseModel {
	/**
	 * Precedence: a non-empty creatTime is always formatted and addTime is ignored. Only an empty
	 * creatTime falls back to addTime. If both are empty, the result is an empty string.
	 */
	public String getHomeworkCreatTime() {
		String dataStr ="";

		if (! TextUtils.isEmpty(creatTime)) {
			dataStr = DateUtils.formatDate(creatTime, "yyyy.MM.dd");
		}else{
			if (! TextUtils.isEmpty(addTime)) {
				// 已是格式化后的时间则直接使用
				if (addTime.indexOf(".")!=-1) {
					dataStr =addTime;
				}else{
					dataStr = DateUtils.formatDate(addTime, "yyyy.MM.dd");
				}
			}
		}
		return  dataStr;
	}

	@SerializedName("sceneid")
	public long sceneId;
	@SerializedName("title")
	public String sceneTitle;      //场景标题
	@SerializedName("content")
	public String sceneDescription;    //场景描述
	@SerializedName("coverpath")
	public String coverPath;      //场景封面地址
	@SerializedName("type")
	public int sceneType;      //场景类型
	@SerializedName("medal")
	public int sceneMedal;     //获得勋章标识 0没有，1铜牌，2银牌，3金牌
	@SerializedName("status")
	public int sceneStatus;      //场景状态 0是上架，1是下架
	@SerializedName("category")
	public int sceneCategory;      //场景类别
	@SerializedName("isdelete")
	public int isHomeworkDelete;      //老师删除 此课程此状态
	@SerializedName("iscollection")
	public int isCollected;      //是否收藏
	@SerializedName("collectionid")
	public long collectionId;      //收藏id
	@SerializedName("remarks")
	public String note;      //课程备注
	@SerializedName("createtime")
	public String creatTime;      //课程创建时间
	@SerializedName("level")
	public int sceneLevel;      //课程等级  (0-普通 1-进阶、)
	@SerializedName("hotnum")
	public int sceneHot;    //场景热度
	@SerializedName("exreadsize")
	public long extensiveVideoSize; // 拓展阅读视频大小
	@SerializedName("exreadurl")
	public String extensiveVideoUrl; // 拓展阅读视频url
	@SerializedName("isinclude")
	public int sceneAdded; 		//课程是否添加  （ 0-默认 ，1-为添加，2-为失效）
	
	  
	@SerializedName("addtime")
	public String addTime; //创建时间
	
	@SerializedName("totalnum")
	public int sceneTotal;

	@SerializedName("stutotalnum")
	public int studentTotal;

	@SerializedName("finishstatus")
	public int finishStatus; // 班主任布置作业完成标识 （0-未完成，1-完成）
	
	@SerializedName("finishnum")
	public int  finishNum ;
	@SerializedName("averagescore")
	public float averageScore ;
	
	/**
	 * downloaded is not renamed. It stays false unless a downloaded JSON key or the app sets it.
	 */
	public boolean downloaded;

	public void setIsCollect(boolean isCollect) {
		// True stores 1 and false stores 0, replacing any other code read from JSON.
		this.isCollected = isCollect ? 1 : 0;
	}
   
  
	 
     
}
