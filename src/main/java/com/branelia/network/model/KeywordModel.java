package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * 关键词 of a caption line; lineNum is the 1-based line it belongs to.
 */
public class KeywordModel extends GyBaseModel {

	public String keyword;
	@SerializedName("linenum")
	public int lineNum;
	@SerializedName("isphrase")
	private int phrase; // 1: part of a phrase

	public boolean isPhrase() {
		return phrase == 1;
	}
}
