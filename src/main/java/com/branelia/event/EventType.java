package com.branelia.event;

/**
 * Kind of change carried by a bus event or a message notice.
 */
public enum EventType {
	NOTIFY_ADD, NOTIFY_MODIFY, NOTIFY_REFRESH
}
