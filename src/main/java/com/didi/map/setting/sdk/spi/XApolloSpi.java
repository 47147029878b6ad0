/*
 * Service interface through which a provider reports whether Apollo is enabled.
 */
package com.didi.map.setting.sdk.spi;

@com.didichuxing.foundation.spi.annotation.ServiceInterface
public interface XApolloSpi {

    boolean isEnabled();

}
