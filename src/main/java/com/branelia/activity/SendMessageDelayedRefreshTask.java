/*
 * Delayed refresh after a message is sent: it calls loadData(true, true) on the class circle
 * activity, reached through the owning send callback.
 */
package com.branelia.activity;

/**
 * 消息延迟刷新
 * 
 */
class SendMessageDelayedRefreshTask implements Runnable {

    final SendMessageCallback owner;

    SendMessageDelayedRefreshTask(SendMessageCallback owner) {
        this.owner = owner;
    }

    /**
     * 刷新
     */
    @Override
    public void run() {
        owner.activity.loadData(true, true);
    }
}
