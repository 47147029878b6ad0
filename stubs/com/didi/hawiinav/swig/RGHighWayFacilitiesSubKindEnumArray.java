// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of highway facility sub-kinds. */
public class RGHighWayFacilitiesSubKindEnumArray {
    private final RGHighWayFacilitiesSubKindEnum[] items;

    private RGHighWayFacilitiesSubKindEnumArray(RGHighWayFacilitiesSubKindEnum[] items) {
        this.items = items;
    }

    public RGHighWayFacilitiesSubKindEnum getitem(int index) {
        return items[index];
    }

    public static RGHighWayFacilitiesSubKindEnumArray frompointer(RGHighWayFacilitiesSubKindEnum[] items) {
        return new RGHighWayFacilitiesSubKindEnumArray(items == null ? new RGHighWayFacilitiesSubKindEnum[0] : items);
    }
}
