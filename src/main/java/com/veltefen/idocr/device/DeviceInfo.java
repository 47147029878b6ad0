package com.veltefen.idocr.device;

/**
 * This class keeps no state; the description is the default device description.
 */
public class DeviceInfo {

    public String getDescription() {
        return DeviceDescription.create().getDescription();
    }

}
