// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** The order part of a route response. */
public class RGOrderPbData_t {
    int ret_code;
    int mandatory;
    int trafficEventSize;
    byte[] trafficEvent;
    int extendDataSize;
    byte[] extendData;
    double confidence;
    int mainSideYawType;
    String avoidEventId;
    RGWaitPickupPageGuidePicInfo pickupPageGuidePic;
    boolean hasWaitPickupGuide;

    public int getRet_code() {
        return ret_code;
    }

    public int getMandatory() {
        return mandatory;
    }

    public int getTrafficEventSize() {
        return trafficEventSize;
    }

    public byte[] getTrafficEvent() {
        return trafficEvent;
    }

    public int getExtendDataSize() {
        return extendDataSize;
    }

    public byte[] getExtendData() {
        return extendData;
    }

    public double getConfidence() {
        return confidence;
    }

    public int getMainSideYawType() {
        return mainSideYawType;
    }

    public String getAvoidEventId() {
        return avoidEventId;
    }

    public RGWaitPickupPageGuidePicInfo getPickupPageGuidePic() {
        return pickupPageGuidePic;
    }

    public boolean getHasWaitPickupGuide() {
        return hasWaitPickupGuide;
    }
}
