package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * 教材版本, used to filter word statistics; versionId -1 stands for all versions.
 */
public class BookTypeModel extends GyBaseModel {

	@SerializedName("versionid")
	public long versionId;
	@SerializedName("versonname")
	public String versonName;

	public BookTypeModel() {
	}

	public BookTypeModel(long versionId, String versonName) {
		this.versionId = versionId;
		this.versonName = versonName;
	}
}
