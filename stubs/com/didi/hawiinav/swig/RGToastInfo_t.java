// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGToastInfo_t {
    private RGToastKindEnum_t kind;
    private int[] text;

    public void setKind(RGToastKindEnum_t value) {
        kind = value;
    }

    public RGToastKindEnum_t getKind() {
        return kind;
    }

    public void setText(int[] value) {
        text = value;
    }

    public int[] getText() {
        return text;
    }
}
