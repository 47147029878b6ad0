// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of {@link RGDITrafficSectionSegment_t}. */
public class RGDITrafficSectionSegment_tArray {
    private final RGDITrafficSectionSegment_t[] items;

    private RGDITrafficSectionSegment_tArray(RGDITrafficSectionSegment_t[] items) {
        this.items = items;
    }

    public RGDITrafficSectionSegment_t getitem(int index) {
        return items[index];
    }

    public static RGDITrafficSectionSegment_tArray frompointer(RGDITrafficSectionSegment_t[] items) {
        return new RGDITrafficSectionSegment_tArray(items == null ? new RGDITrafficSectionSegment_t[0] : items);
    }
}
