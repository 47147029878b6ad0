package com.didi.map.sdk.assistant.twohundredfortyonecccsxyc;

import com.didichuxing.foundation.spi.annotation.ServiceProviderInterface;

/**
 * SpiLoader.getVersion returns -1 when no implementation is registered.
 */
@ServiceProviderInterface
public interface Versioned {
    int getVersion();
}
