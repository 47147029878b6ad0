// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of {@link RGRoadName_t}. */
public class RGRoadName_tArray {
    private final RGRoadName_t[] items;

    private RGRoadName_tArray(RGRoadName_t[] items) {
        this.items = items;
    }

    public RGRoadName_t getitem(int index) {
        return items[index];
    }

    public static RGRoadName_tArray frompointer(RGRoadName_t[] items) {
        return new RGRoadName_tArray(items == null ? new RGRoadName_t[0] : items);
    }
}
