// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** Guide pictures of the pick-up point, for day and night. */
public class RGWaitPickupPageGuidePicInfo {
    String picPointId;
    String drvRemindMsg;
    RGPickupGuidePicInfo lightPicInfo;
    RGPickupGuidePicInfo darkPicInfo;
    boolean hasLight;
    boolean hasDark;

    public String getPicPointId() {
        return picPointId;
    }

    public String getDrvRemindMsg() {
        return drvRemindMsg;
    }

    public RGPickupGuidePicInfo getLightPicInfo() {
        return lightPicInfo;
    }

    public RGPickupGuidePicInfo getDarkPicInfo() {
        return darkPicInfo;
    }

    public boolean getHasLight() {
        return hasLight;
    }

    public boolean getHasDark() {
        return hasDark;
    }
}
