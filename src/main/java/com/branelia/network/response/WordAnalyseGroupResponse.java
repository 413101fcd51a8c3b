package com.branelia.network.response;

import com.branelia.network.model.BookTypeModel;
import com.branelia.network.model.WordAnalyseGroupModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Word statistics grouped by unit, and the book versions to filter by.
 */
public class WordAnalyseGroupResponse extends GyBaseResponse {

	@SerializedName("wordgrouplist")
	public ArrayList<WordAnalyseGroupModel> wordGroupList;

	@SerializedName("booktypes")
	public ArrayList<BookTypeModel> bookTypes;
}
