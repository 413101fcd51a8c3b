package com.branelia.network.model;

/**
 * A student's recording of one caption line.
 */
public class VoiceRecordModel extends GyBaseModel {

	public String caption;
	public String url;
	public float score;
}
