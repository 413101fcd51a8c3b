package com.branelia.network.response;

import com.branelia.network.model.GyBaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * A created order: its number for the Alipay order, or the request fields for WeChat Pay.
 */
public class OrderResult extends GyBaseResponse {

	@SerializedName("alipaydata")
	public String alipayData;

	@SerializedName("wechatdata")
	public WechatData wechatData;

	public static class WechatData extends GyBaseModel {

		public String appId;

		public String partnerId;

		public String prepayId;

		public String noncestr;

		public String timestamp;

		public String packageStr;

		public String sign;
	}
}
