/*
 * Callback interface with a single completion hook, onDone, which takes no arguments.
 */
package com.branelia.widget;

public interface ActionCallback {

    /**
     * 执行完成
     */
    void onDone();
}
