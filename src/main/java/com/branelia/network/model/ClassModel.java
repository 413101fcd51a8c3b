/*
 * Gson-mapped class record. Its level and name are private, read through getters, and joined with
 * the 班 suffix to form the displayed class name.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

public class ClassModel extends GyBaseModel {

	public String getFullClassName(){
		// Example: level 三年级 and name 2 give 三年级2班. A null level or name is concatenated as the
		// text null.
		return getClassLevel()+getClassName()+"班";
	} 
	public String getClassLevel() {
		return classLevel;
	}

	public String getClassName() {
		return className;
	}

	@SerializedName("classid")
	public String classId;
	@SerializedName("classno")
	public String classNo; 
	
	@SerializedName("classlevel")
	private String classLevel; // 班级是几年级
	
	@SerializedName("classname")
	private String className;  

	@SerializedName("schoolid")
	public long schoolId; 
	
	@SerializedName("schoolname")
	public String schoolName; 
	@SerializedName("province")
	public String province; 
	@SerializedName("city")
	public String  city;
	@SerializedName("district")
	public String district ; 
	
	@SerializedName("stunum")
	public int studentNum; 
	
	@SerializedName("content")
	public String content; 
 
    

}
