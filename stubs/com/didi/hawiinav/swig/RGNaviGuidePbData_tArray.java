// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of {@link RGNaviGuidePbData_t}. */
public class RGNaviGuidePbData_tArray {
    private final RGNaviGuidePbData_t[] items;

    private RGNaviGuidePbData_tArray(RGNaviGuidePbData_t[] items) {
        this.items = items;
    }

    public RGNaviGuidePbData_t getitem(int index) {
        return items[index];
    }

    public static RGNaviGuidePbData_tArray frompointer(RGNaviGuidePbData_t[] items) {
        return new RGNaviGuidePbData_tArray(items == null ? new RGNaviGuidePbData_t[0] : items);
    }
}
