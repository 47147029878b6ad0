// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDITrafficAccidentDialog_t {
    private RGTrafficIconPoint_t accidentInfo;

    public void setAccidentInfo(RGTrafficIconPoint_t value) {
        accidentInfo = value;
    }

    public RGTrafficIconPoint_t getAccidentInfo() {
        return accidentInfo;
    }
}
