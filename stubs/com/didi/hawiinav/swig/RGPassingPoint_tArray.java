// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of {@link RGPassingPoint_t}. */
public class RGPassingPoint_tArray {
    private final RGPassingPoint_t[] items;

    private RGPassingPoint_tArray(RGPassingPoint_t[] items) {
        this.items = items;
    }

    public RGPassingPoint_t getitem(int index) {
        return items[index];
    }

    public static RGPassingPoint_tArray frompointer(RGPassingPoint_t[] items) {
        return new RGPassingPoint_tArray(items == null ? new RGPassingPoint_t[0] : items);
    }
}
