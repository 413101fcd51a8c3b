/*
 * Marker interface with no methods; PreloadVideoManager only stores the instance it is given.
 */
package com.branelia.preload;

public interface PreloadObserver {
}
