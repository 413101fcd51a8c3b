/*
 * Gson-mapped named category group whose list key fills the category entries. The list has no
 * initializer, so it stays null when the key is absent.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SceneCategoryGroupModel extends GyBaseModel {
	
	@SerializedName("type")
	public int type;                          //分类标示
	
	@SerializedName("name")
	public String name;                       //分类名称
	
	@SerializedName("list")
	public ArrayList<SceneCategoryModel> categories;
}
