// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A C array of {@link RGTrafficLightsPhase_t}. */
public class RGTrafficLightsPhase_tArray {
    private final RGTrafficLightsPhase_t[] items;

    private RGTrafficLightsPhase_tArray(RGTrafficLightsPhase_t[] items) {
        this.items = items;
    }

    public RGTrafficLightsPhase_t getitem(int index) {
        return items[index];
    }

    public static RGTrafficLightsPhase_tArray frompointer(RGTrafficLightsPhase_t[] items) {
        return new RGTrafficLightsPhase_tArray(items == null ? new RGTrafficLightsPhase_t[0] : items);
    }
}
