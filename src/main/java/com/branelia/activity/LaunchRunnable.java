/*
 * Runnable that calls navigateNext on the held LaunchActivity when run.
 */
package com.branelia.activity;

class LaunchRunnable implements Runnable {

	final LaunchActivity activity;

	LaunchRunnable(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.navigateNext();
	}

}
