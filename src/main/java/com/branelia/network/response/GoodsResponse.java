package com.branelia.network.response;

import com.branelia.network.model.GoodsModel;
import com.branelia.network.model.GyBaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Goods on sale for one payment way, and that way's description.
 */
public class GoodsResponse extends GyBaseResponse {

	@SerializedName("paygoods")
	public ArrayList<GoodsModel> payGoods;

	@SerializedName("paywayinfo")
	public PaywayInfo paywayInfo;

	public static class PaywayInfo extends GyBaseModel {

		public String content;
	}
}
