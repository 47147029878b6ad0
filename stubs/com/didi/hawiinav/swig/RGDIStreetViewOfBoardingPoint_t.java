// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDIStreetViewOfBoardingPoint_t {
    private int[] dayImgUrl;
    private int[] nightImgUrl;

    public void setDayImgUrl(int[] value) {
        dayImgUrl = value;
    }

    public int[] getDayImgUrl() {
        return dayImgUrl;
    }

    public void setNightImgUrl(int[] value) {
        nightImgUrl = value;
    }

    public int[] getNightImgUrl() {
        return nightImgUrl;
    }
}
