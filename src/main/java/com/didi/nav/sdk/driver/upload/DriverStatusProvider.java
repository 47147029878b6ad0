package com.didi.nav.sdk.driver.upload;

import com.didi.map.sdk.proto.driver.DriverStatus;

/**
 * Source of the current driver status snapshot to upload.
 */
public interface DriverStatusProvider {
    DriverStatus getDriverStatus();
}
