// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGBIDownloadStreetViewOfDest_t {
    private int[] imgUrl;

    public void setImgUrl(int[] value) {
        imgUrl = value;
    }

    public int[] getImgUrl() {
        return imgUrl;
    }
}
