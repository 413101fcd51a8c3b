package com.branelia.network.model;

/**
 * The pronunciation package: its version, zip size in bytes and download url.
 */
public class PronounceVersionModel extends GyBaseModel {

	public int version;
	public int size;
	public String url;
}
