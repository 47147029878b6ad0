/*
 * Callback told whether fullscreen mode is now on or off.
 */
package com.didi.map.sdk.fullscreen.listener;

public interface FullscreenListener {
    void onFullscreenChanged(boolean fullscreen);
}
