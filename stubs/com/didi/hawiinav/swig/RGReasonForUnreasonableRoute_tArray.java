// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of {@link RGReasonForUnreasonableRoute_t}, read from a pointer to its first element. */
public class RGReasonForUnreasonableRoute_tArray {
    private final RGReasonForUnreasonableRoute_t[] items;

    private RGReasonForUnreasonableRoute_tArray(RGReasonForUnreasonableRoute_t[] items) {
        this.items = items;
    }

    public RGReasonForUnreasonableRoute_t getitem(int index) {
        return items[index];
    }

    public static RGReasonForUnreasonableRoute_tArray frompointer(RGReasonForUnreasonableRoute_t first) {
        return new RGReasonForUnreasonableRoute_tArray(first == null ? new RGReasonForUnreasonableRoute_t[0] : new RGReasonForUnreasonableRoute_t[] {first});
    }
}
