// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of {@link RGTrafficLine_t}. */
public class RGTrafficLine_tArray {
    private final RGTrafficLine_t[] items;

    private RGTrafficLine_tArray(RGTrafficLine_t[] items) {
        this.items = items;
    }

    public RGTrafficLine_t getitem(int index) {
        return items[index];
    }

    public static RGTrafficLine_tArray frompointer(RGTrafficLine_t[] items) {
        return new RGTrafficLine_tArray(items == null ? new RGTrafficLine_t[0] : items);
    }
}
