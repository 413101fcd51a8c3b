/*
 * Wraps the reply that describes the latest pronunciation package: its version, size and download
 * url.
 */
package com.branelia.network.response;

import com.branelia.network.model.PronounceVersionModel;
import com.google.gson.annotations.SerializedName;

/**
 * The latest pronunciation package.
 */
public class PronounceInfoResponse extends GyBaseResponse {

	@SerializedName("pronounceinfo")
	public PronounceVersionModel pronounceInfo;
}
