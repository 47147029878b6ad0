package com.didi.map.sdk.assistant.twohundredfortyonecccsxyc;

import com.didichuxing.foundation.spi.annotation.ServiceProviderInterface;

/**
 * Looked up through SpiLoader.getWakeupCallback, which may return null when nothing is registered.
 */
@ServiceProviderInterface
public interface WakeupCallback {
    public void start();
    public void stop();
}
