package com.branelia.network.response;

import com.branelia.network.model.SceneModel;

import java.util.ArrayList;

/**
 * One page of a scene list.
 */
public class ScenesResponse extends GyBaseResponse {

	public ArrayList<SceneModel> scenes;
}
