// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGBIDownloadStreetViewOfBoardingPoint_t {
    private String dayImgUrl;
    private String nightImgUrl;

    public void setDayImgUrl(String value) {
        dayImgUrl = value;
    }

    public String getDayImgUrl() {
        return dayImgUrl;
    }

    public void setNightImgUrl(String value) {
        nightImgUrl = value;
    }

    public String getNightImgUrl() {
        return nightImgUrl;
    }
}
