/*
 * Wraps the reply that holds the list of collected scenes.
 */
package com.branelia.network.response;

import com.branelia.network.model.SceneModel;

import java.util.ArrayList;

/**
 * Collected scenes.
 */
public class CollectionsResponse extends GyBaseResponse {

	public ArrayList<SceneModel> scenes;
}
