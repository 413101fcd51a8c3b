package com.branelia.network.response;

import com.branelia.network.model.SceneCategoryGroupModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Groups of the course home page; a group of type 1 holds the banners.
 */
public class SceneCategoryResponse extends GyBaseResponse {

	@SerializedName("categorygroupmodels")
	public ArrayList<SceneCategoryGroupModel> categoryGroupModels;
}
