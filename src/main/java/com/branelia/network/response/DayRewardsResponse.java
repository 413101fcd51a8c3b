package com.branelia.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * Daily login rewards: the score of each day, how many days are done, and the day it stands for.
 */
public class DayRewardsResponse extends GyBaseResponse {

	public int[] days;

	public int index;

	@SerializedName("daytime")
	private String dayTime;

	public String getDayTime() {
		return dayTime;
	}
}
