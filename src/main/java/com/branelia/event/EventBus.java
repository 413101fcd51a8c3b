package com.branelia.event;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands changed data to every registered listener. This instance carries lessons (LessonModel);
 * EventBus2 and SceneEventBus are separate buses of the same kind.
 */
public class EventBus {

	private static EventBus instance = new EventBus();

	/**
	 * Copy-on-write, so a listener may unregister while an event is being delivered.
	 */
	private final CopyOnWriteArrayList<DataListener> listeners = new CopyOnWriteArrayList<DataListener>();

	EventBus() {
	}

	public static EventBus getInstance() {
		return instance;
	}

	/**
	 * A listener registered twice is still called once per event.
	 */
	public void register(DataListener listener) {
		listeners.addIfAbsent(listener);
	}

	public void unregister(DataListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Delivers on the calling thread, in registration order.
	 */
	@SuppressWarnings("unchecked")
	public void post(EventType type, Object data) {
		for (DataListener listener : listeners) {
			listener.onDataChanged(type, data);
		}
	}
}
