package com.branelia.event;

/**
 * Receiver of the changes a bus delivers; T is the type the bus carries.
 */
public interface DataListener<T> {

	void onDataChanged(EventType type, T data);
}
