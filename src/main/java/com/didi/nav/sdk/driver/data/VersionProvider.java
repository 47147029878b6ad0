package com.didi.nav.sdk.driver.data;

import com.didichuxing.foundation.spi.annotation.ServiceInterface;

/**
 * The navigation data version the host reports.
 */
@ServiceInterface
public interface VersionProvider {

    String getVersion();
}
