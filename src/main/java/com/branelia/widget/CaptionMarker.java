package com.branelia.widget;

/**
 * 字幕标记行
 * 
 * 
 */
public interface CaptionMarker {
}
