/*
 * Device description whose factory returns a new DefaultDeviceDescription on every call.
 */
package com.veltefen.idocr.device;

public abstract class DeviceDescription {

    public static DeviceDescription create() {
        return new DefaultDeviceDescription();
    }

    /**
     * 获取设备描述信息
     */
    public abstract String getDescription();

}
