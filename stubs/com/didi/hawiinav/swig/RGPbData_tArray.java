// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of {@link RGPbData_t}. */
public class RGPbData_tArray {
    private final RGPbData_t first;

    private RGPbData_tArray(RGPbData_t first) {
        this.first = first;
    }

    /** Only the first element is known to this stand-in. */
    public RGPbData_t getitem(int index) {
        if (index != 0) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        return first;
    }

    public static RGPbData_tArray frompointer(RGPbData_t first) {
        return first == null ? null : new RGPbData_tArray(first);
    }
}
