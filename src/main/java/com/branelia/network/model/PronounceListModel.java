package com.branelia.network.model;

import java.util.ArrayList;

/**
 * The pronunciations of one category.
 */
public class PronounceListModel extends GyBaseModel {

	public String categoryName;
	public ArrayList<PronounceModel> pronounces;
}
