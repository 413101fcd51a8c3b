package com.branelia.widget;

/**
 * 自定义滑动触摸状态监听
 */
public interface DragStateListener {

    /**
     * 滑动的时候调用
     */
    void onDrag(float rate);

    /**
     * 打开的时候调用
     */
    void onOpen();

    /**
     * 关闭的时候调用
     */
    void onClose();
}
