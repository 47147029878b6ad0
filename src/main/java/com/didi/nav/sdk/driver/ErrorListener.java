/*
 * Service interface, annotated for SPI lookup, that receives error messages as text.
 */
package com.didi.nav.sdk.driver;

import com.didichuxing.foundation.spi.annotation.ServiceInterface;

@ServiceInterface
public interface ErrorListener {


    void onError(String errMessage);
}
