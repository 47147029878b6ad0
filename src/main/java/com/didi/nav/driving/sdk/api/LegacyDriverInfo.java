/*
 * Deprecated service interface that exposes a driver's phone, verification status and whether
 * debugging is enabled.
 */
package com.didi.nav.driving.sdk.api;

import com.didichuxing.foundation.spi.annotation.ServiceInterface;

@ServiceInterface
@Deprecated
public interface LegacyDriverInfo {

    String getPhone();

    boolean isVerified();

    boolean isDebugEnabled();
}
