package com.veltefen.idocr.device;

import android.os.Build;

/**
 * Describes this device by its vendor's code (Other where the maker is not listed) and its model.
 */
class DefaultDeviceDescription extends DeviceDescription {

    @Override
    public String getDescription() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase();
        DeviceVendor vendor = DeviceVendor.Other;
        for (DeviceVendor v : DeviceVendor.values()) {
            if (maker.contains(v.getVendorName())) {
                vendor = v;
                break;
            }
        }
        return vendor.getCode() + Build.MODEL;
    }
}
