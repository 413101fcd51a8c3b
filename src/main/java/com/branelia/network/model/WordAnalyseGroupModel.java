/*
 * Gson-mapped group of parsed words for one unit and word key. It holds the word list plus local
 * paging state.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 单词解析所有单词分组
 *
 */
public class WordAnalyseGroupModel extends GyBaseModel{
	
	@SerializedName("unit")
	public String unit;
	
	@SerializedName("wordkey")
	public String wordKey;

	@SerializedName("prolist")
	public ArrayList<WordAnalyseModel> wordGroups; // 单词信息数组
	
	/**
	 * hasMore starts false and pageIndex starts at 2. Neither field is renamed, so only same-named
	 * JSON keys or the app change them.
	 */
	public boolean hasMore= false;
	public int pageIndex = 2;
	 
}
