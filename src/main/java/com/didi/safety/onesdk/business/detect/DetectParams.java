package com.didi.safety.onesdk.business.detect;

/** How a capture page works: picture mode confirms one still picture instead of detecting on the live preview. */
public class DetectParams {
    public boolean pictureMode;
}
