// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of {@link RGGeoPoint_t}. */
public class RGGeoPoint_tArray {
    private final RGGeoPoint_t[] items;

    private RGGeoPoint_tArray(RGGeoPoint_t[] items) {
        this.items = items;
    }

    public RGGeoPoint_t getitem(int index) {
        return items[index];
    }

    public static RGGeoPoint_tArray frompointer(RGGeoPoint_t[] items) {
        return new RGGeoPoint_tArray(items == null ? new RGGeoPoint_t[0] : items);
    }
}
