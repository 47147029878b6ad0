package com.didi.map.sdk.assistant.twohundredfortyonecccsxyc;

import com.didichuxing.foundation.spi.annotation.ServiceProviderInterface;

/**
 * An SPI contract with onCreate and onDestroy callbacks; no lookup for it appears in SpiLoader.
 */
@ServiceProviderInterface
public interface LifecycleCallback {
    void onCreate();
    void onDestroy();
}
