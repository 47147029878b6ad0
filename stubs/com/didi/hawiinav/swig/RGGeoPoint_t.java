// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGGeoPoint_t {
    private double lng;
    private double lat;

    public void setLng(double value) {
        lng = value;
    }

    public double getLng() {
        return lng;
    }

    public void setLat(double value) {
        lat = value;
    }

    public double getLat() {
        return lat;
    }
}
