/*
 * Runs after a delay once a save succeeds: it opens the main screen from the owner's activity and
 * then finishes that activity.
 */
package com.branelia.activity;

/**
 * 信息保存完成跳转
 * 
 */
class CompleteInfoFinishTask implements Runnable {

	final CompleteInfoSaveCallback owner;

	CompleteInfoFinishTask(CompleteInfoSaveCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		GuaguaMainActivity.start(owner.activity);
		owner.activity.finish();
	}
}
