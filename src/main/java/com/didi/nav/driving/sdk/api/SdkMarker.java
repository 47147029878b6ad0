/*
 * Declares no methods; it exists only as a service type.
 */
package com.didi.nav.driving.sdk.api;

import com.didichuxing.foundation.spi.annotation.ServiceInterface;

@ServiceInterface
public interface SdkMarker {
}
