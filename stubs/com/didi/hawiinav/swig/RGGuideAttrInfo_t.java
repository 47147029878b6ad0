// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGGuideAttrInfo_t {
    private RGGuideAttrEnum guideAttr;
    private int serialNumber;

    public void setGuideAttr(RGGuideAttrEnum value) {
        guideAttr = value;
    }

    public RGGuideAttrEnum getGuideAttr() {
        return guideAttr;
    }

    public void setSerialNumber(int value) {
        serialNumber = value;
    }

    public int getSerialNumber() {
        return serialNumber;
    }
}
