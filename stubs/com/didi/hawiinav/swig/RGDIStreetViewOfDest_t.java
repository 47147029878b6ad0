// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDIStreetViewOfDest_t {
    private boolean activate;
    private int[] imgUrl;

    public void setActivate(boolean value) {
        activate = value;
    }

    public boolean getActivate() {
        return activate;
    }

    public void setImgUrl(int[] value) {
        imgUrl = value;
    }

    public int[] getImgUrl() {
        return imgUrl;
    }
}
