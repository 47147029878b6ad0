// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills or reads; each value reads back as it was set. */
public class RGSlopeInfo_t {
    private boolean bSlopeRange;

    public void setBSlopeRange(boolean value) {
        bSlopeRange = value;
    }

    public boolean getBSlopeRange() {
        return bSlopeRange;
    }
}
