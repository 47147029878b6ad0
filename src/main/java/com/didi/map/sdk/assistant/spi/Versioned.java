/*
 * Reports an integer version; SpiLoader substitutes -1 when none is registered.
 */
package com.didi.map.sdk.assistant.spi;

import com.didichuxing.foundation.spi.annotation.ServiceInterface;

@ServiceInterface
public interface Versioned {
    int getVersion();
}
