package com.didi.nav.sdk.driver.upload;

/**
 * Contract for a status uploader: wire its source and connection, then start and stop it.
 */
public interface DriverLocUploader {

    void setStatusProvider(DriverStatusProvider paramGetter);

    void setConnection(LongConnectionSender connection);

    boolean isRunning();

    void start();

    void stop();
}
