/*
 * Wraps the reply that lists hot search keywords, read from the JSON key hotkeywords.
 */
package com.branelia.network.response;

import com.branelia.network.model.HotKeywordModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Hot search keywords.
 */
public class HotKeywordsResponse extends GyBaseResponse {

	@SerializedName("hotkeywords")
	public ArrayList<HotKeywordModel> hotKeywords;
}
