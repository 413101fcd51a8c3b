package com.branelia.event;

/**
 * Bus for login-state changes; the data is a Boolean (logged in or not).
 */
public class EventBus2 extends EventBus {

	private static EventBus2 instance = new EventBus2();

	EventBus2() {
	}

	public static EventBus2 getInstance() {
		return instance;
	}
}
