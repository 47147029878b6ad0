// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of {@link RGDITrafficImage_t}, read from a pointer to its first element. */
public class RGDITrafficImage_tArray {
    private final RGDITrafficImage_t[] items;

    private RGDITrafficImage_tArray(RGDITrafficImage_t[] items) {
        this.items = items;
    }

    public RGDITrafficImage_t getitem(int index) {
        return items[index];
    }

    public static RGDITrafficImage_tArray frompointer(RGDITrafficImage_t first) {
        return new RGDITrafficImage_tArray(first == null ? new RGDITrafficImage_t[0] : new RGDITrafficImage_t[] {first});
    }
}
