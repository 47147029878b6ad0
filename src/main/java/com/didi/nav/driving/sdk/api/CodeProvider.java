/*
 * Service interface whose implementations supply one integer code through getCode.
 */
package com.didi.nav.driving.sdk.api;

import com.didichuxing.foundation.spi.annotation.ServiceInterface;

@ServiceInterface
public interface CodeProvider {

    int getCode();
}
