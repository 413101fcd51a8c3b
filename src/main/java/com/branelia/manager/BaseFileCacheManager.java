package com.branelia.manager;

/**
 * Base of the managers that keep files in a cache directory.
 */
public abstract class BaseFileCacheManager {

	/**
	 * Deletes the manager's cached files and returns what the folder delete reports.
	 */
	public abstract int clear();
}
