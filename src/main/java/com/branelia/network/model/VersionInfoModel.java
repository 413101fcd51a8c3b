/*
 * Describes the newest app version: its code, whether the update is forced, notes and download
 * url.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * 版本信息
 */
public class VersionInfoModel extends GyBaseModel {

	@SerializedName("versioncode")
	public int versionCode;
	@SerializedName("forcetype")
	public int forceType; // 1: 强制更新
	public String content;
	public String url;
}
