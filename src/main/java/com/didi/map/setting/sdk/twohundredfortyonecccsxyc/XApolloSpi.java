package com.didi.map.setting.sdk.twohundredfortyonecccsxyc;

/**
 * Marks this interface as a service point for the enabled switch.
 */
@com.didichuxing.foundation.spi.annotation.ServiceInterface
public interface XApolloSpi {

    boolean isEnabled();

}
