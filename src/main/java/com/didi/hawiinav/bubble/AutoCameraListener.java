/*
 * Callback pair reporting when an automatic camera move starts and finishes.
 */
package com.didi.hawiinav.bubble;

import com.didi.navi.core.auto.MapAutoCameraDescriptor;

public interface AutoCameraListener {
    void onAutoCameraStart(MapAutoCameraDescriptor descriptor);

    void onAutoCameraFinish(MapAutoCameraDescriptor descriptor);
}
