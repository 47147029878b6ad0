// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of {@link RGVBIButtonInfo_t}. */
public class RGVBIButtonInfo_tArray {
    private final RGVBIButtonInfo_t[] items;

    private RGVBIButtonInfo_tArray(RGVBIButtonInfo_t[] items) {
        this.items = items;
    }

    public RGVBIButtonInfo_t getitem(int index) {
        return items[index];
    }

    public static RGVBIButtonInfo_tArray frompointer(RGVBIButtonInfo_t[] items) {
        return new RGVBIButtonInfo_tArray(items == null ? new RGVBIButtonInfo_t[0] : items);
    }
}
