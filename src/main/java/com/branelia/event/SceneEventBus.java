package com.branelia.event;

/**
 * Bus for scene changes; the data is a SceneModel, or null for a plain refresh.
 */
public class SceneEventBus extends EventBus {

	private static SceneEventBus instance = new SceneEventBus();

	SceneEventBus() {
	}

	public static SceneEventBus getInstance() {
		return instance;
	}
}
