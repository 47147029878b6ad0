/*
 * Service interface with start and stop hooks, resolved lazily by SpiLoader.
 */
package com.didi.map.sdk.assistant.spi;

import com.didichuxing.foundation.spi.annotation.ServiceInterface;

@ServiceInterface
public interface WakeupCallback {
    public void start();
    public void stop();
}
