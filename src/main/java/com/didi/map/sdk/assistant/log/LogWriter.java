/*
 * A pluggable log sink; Logger finds implementations through the SPI ServiceLoaders.
 */
package com.didi.map.sdk.assistant.log;

@com.didichuxing.foundation.spi.annotation.ServiceProvider
public interface LogWriter {

    void write(String fileName, String message);
}
