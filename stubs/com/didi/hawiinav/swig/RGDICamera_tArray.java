// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of {@link RGDICamera_t}. */
public class RGDICamera_tArray {
    private final RGDICamera_t[] items;

    private RGDICamera_tArray(RGDICamera_t[] items) {
        this.items = items;
    }

    public RGDICamera_t getitem(int index) {
        return items[index];
    }

    public static RGDICamera_tArray frompointer(RGDICamera_t[] items) {
        return new RGDICamera_tArray(items == null ? new RGDICamera_t[0] : items);
    }
}
