package com.veltefen.idocr.device;

/**
 * This class keeps no state.
 */
public class DeviceInfo {

    public String getDescription() {
        throw null;
    }

}
