package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * 商品: a paid period of day days for money yuan.
 */
public class GoodsModel extends GyBaseModel {

	@SerializedName("goodid")
	public long goodId;
	public double money;
	public int day;
	public String content;
}
