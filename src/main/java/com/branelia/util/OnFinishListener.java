package com.branelia.util;

/**
 * Called when a task has finished.
 */
public interface OnFinishListener {
	void onFinish();
}
