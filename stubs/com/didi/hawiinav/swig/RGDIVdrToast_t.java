// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDIVdrToast_t {
    private int[] text;

    public void setText(int[] value) {
        text = value;
    }

    public int[] getText() {
        return text;
    }
}
