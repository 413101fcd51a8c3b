package com.branelia.widget;

/**
 * Drag状态
 */
public enum DragStatus {

    /**
     * 滑动
     */
    Drag,

    /**
     * 打开
     */
    Open,

    /**
     * 关闭
     */
    Close;
}
