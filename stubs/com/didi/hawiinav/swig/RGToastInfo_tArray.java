// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of {@link RGToastInfo_t}, read from a pointer to its first element. */
public class RGToastInfo_tArray {
    private final RGToastInfo_t[] items;

    private RGToastInfo_tArray(RGToastInfo_t[] items) {
        this.items = items;
    }

    public RGToastInfo_t getitem(int index) {
        return items[index];
    }

    public static RGToastInfo_tArray frompointer(RGToastInfo_t first) {
        return new RGToastInfo_tArray(first == null ? new RGToastInfo_t[0] : new RGToastInfo_t[] {first});
    }
}
