// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGGuideAttrInfo_t {
    private RGGuideAttrEnum guideAttr;
    private String serialNumber;

    public void setGuideAttr(RGGuideAttrEnum value) {
        guideAttr = value;
    }

    public RGGuideAttrEnum getGuideAttr() {
        return guideAttr;
    }

    public void setSerialNumber(String value) {
        serialNumber = value;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
