package com.didi.common.map.model;

/**
 * What a camera that is bound to a render target draws through.
 */
public interface MapRenderer {
    void requestRender();
}
