package com.branelia.network.model;

/**
 * One day of the login reward dialog.
 */
public class DayRewardModel extends GyBaseModel {

	public int dayIndex; // 第几天, from 1
	public int score;
	public boolean finished;
}
