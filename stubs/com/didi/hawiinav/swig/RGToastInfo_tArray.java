// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of {@link RGToastInfo_t}. */
public class RGToastInfo_tArray {
    private final RGToastInfo_t[] items;

    private RGToastInfo_tArray(RGToastInfo_t[] items) {
        this.items = items;
    }

    public RGToastInfo_t getitem(int index) {
        return items[index];
    }

    public static RGToastInfo_tArray frompointer(RGToastInfo_t[] items) {
        return new RGToastInfo_tArray(items == null ? new RGToastInfo_t[0] : items);
    }
}
