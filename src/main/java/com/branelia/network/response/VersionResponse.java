/*
 * Wraps the reply that carries the latest app version under the key versioninfos.
 */
package com.branelia.network.response;

import com.branelia.network.model.VersionInfoModel;
import com.google.gson.annotations.SerializedName;

/**
 * The latest app version.
 */
public class VersionResponse extends GyBaseResponse {

	@SerializedName("versioninfos")
	public VersionInfoModel versionInfos;
}
