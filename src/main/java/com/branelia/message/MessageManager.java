package com.branelia.message;

import com.branelia.event.EventType;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the unread state of class messages (per class id) and of announcements, and tells the
 * listeners when something becomes unread.
 */
public class MessageManager {

	/** Status passed to listeners for class messages. */
	private static final int STATUS_MESSAGE = 4;
	/** Status passed to listeners for announcements. */
	private static final int STATUS_ANNOUNCEMENT = 2;

	private static MessageManager instance = new MessageManager();

	private final CopyOnWriteArrayList<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();

	private final HashSet<String> unreadClassIds = new HashSet<String>();

	private boolean announcementUnread = false;

	private MessageManager() {
	}

	public static MessageManager getInstance() {
		return instance;
	}

	public void addListener(MessageListener listener) {
		listeners.addIfAbsent(listener);
	}

	public void removeListener(MessageListener listener) {
		listeners.remove(listener);
	}

	/**
	 * True when the class has unread messages or an announcement is unread.
	 */
	public synchronized boolean hasNewMessage(String classId) {
		return announcementUnread || unreadClassIds.contains(classId);
	}

	/**
	 * Listeners hear only of a class turning unread; marking it read (after loading) is silent,
	 * so a listener that reloads does not start another load.
	 */
	public void setMessageUnread(String classId, boolean unread) {
		boolean turnedUnread;
		synchronized (this) {
			if (unread) {
				turnedUnread = unreadClassIds.add(classId);
			} else {
				unreadClassIds.remove(classId);
				turnedUnread = false;
			}
		}
		if (turnedUnread) {
			notifyListeners(STATUS_MESSAGE);
		}
	}

	public void setAnnouncementUnread(boolean unread) {
		boolean turnedUnread;
		synchronized (this) {
			turnedUnread = unread && !announcementUnread;
			announcementUnread = unread;
		}
		if (turnedUnread) {
			notifyListeners(STATUS_ANNOUNCEMENT);
		}
	}

	private void notifyListeners(int status) {
		for (MessageListener listener : listeners) {
			listener.onMessage(EventType.NOTIFY_ADD, status);
		}
	}
}
