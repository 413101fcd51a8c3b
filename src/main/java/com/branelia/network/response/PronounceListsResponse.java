package com.branelia.network.response;

import com.branelia.network.model.PronounceListModel;

import java.util.ArrayList;

/**
 * Pronunciation lists by category, built from a downloaded package.
 */
public class PronounceListsResponse extends GyBaseResponse {

	public ArrayList<PronounceListModel> sortList;
}
