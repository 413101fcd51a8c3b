package com.branelia.message;

import com.branelia.event.EventType;

/**
 * Told by MessageManager when something new waits in the class circle. status is 4 for class
 * messages and 2 for announcements.
 */
public interface MessageListener {

	void onMessage(EventType type, Integer status);
}
