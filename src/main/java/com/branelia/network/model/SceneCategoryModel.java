/*
 * Gson-mapped category entry with sort, banner, title, content, cover, type and status fields.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

public class SceneCategoryModel extends GyBaseModel {
	
	@SerializedName("sortid")
	public long sortId;
	@SerializedName("bannerid")
	public long bannerId;
	@SerializedName("title")
	public String title;         	// 标题
	@SerializedName("content")
	public String content;       	// 内容
	@SerializedName("coverpath")
	public String coverPath;       	// 封面路径
	@SerializedName("type")
	public int type;          		// 标示
	@SerializedName("status")
	public long status;        	
	
	/**
	 * groupType is not renamed. It stays 0 unless a groupType JSON key or the app sets it.
	 */
	public int groupType;  //添加分组时用
	 	 
}
