// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of {@link RGDIHighWayFacilities_t}. */
public class RGDIHighWayFacilities_tArray {
    private final RGDIHighWayFacilities_t[] items;

    private RGDIHighWayFacilities_tArray(RGDIHighWayFacilities_t[] items) {
        this.items = items;
    }

    public RGDIHighWayFacilities_t getitem(int index) {
        return items[index];
    }

    public static RGDIHighWayFacilities_tArray frompointer(RGDIHighWayFacilities_t[] items) {
        return new RGDIHighWayFacilities_tArray(items == null ? new RGDIHighWayFacilities_t[0] : items);
    }
}
