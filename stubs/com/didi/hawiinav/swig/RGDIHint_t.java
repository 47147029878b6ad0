// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDIHint_t {
    private RGSegHintTypeEnum segHintType;

    public void setSegHintType(RGSegHintTypeEnum value) {
        segHintType = value;
    }

    public RGSegHintTypeEnum getSegHintType() {
        return segHintType;
    }
}
