/*
 * Holds one user's row in a rank list: place, stars, medal counts, finished lessons, login streak
 * and score, each read from a lowercase JSON key.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * 排行榜 entry
 */
public class RankModel extends GyBaseModel {

	@SerializedName("rankid")
	public int rankId; // 名次
	@SerializedName("userid")
	public long userId;
	@SerializedName("userimg")
	public String userImg;
	@SerializedName("username")
	public String userName;
	@SerializedName("starnum")
	public int starNum; // 星星数
	@SerializedName("goldmedal")
	public int goldMedal; // 金牌
	@SerializedName("silvermedal")
	public int silverMedal; // 银牌
	@SerializedName("bronzemedal")
	public int bronzeMedal; // 铜牌
	@SerializedName("finishcount")
	public int finishCount; // 完成课件数
	@SerializedName("logincount")
	public int loginCount; // 连续学习天数
	@SerializedName("wonderscore")
	public float wonderScore; // 学海无涯积分

	/**
	 * Has no SerializedName, so a reply key of the same name fills it if present.
	 */
	public int index; // position within the loaded page
}
