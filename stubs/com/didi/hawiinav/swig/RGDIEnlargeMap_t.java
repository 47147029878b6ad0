// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A junction enlarge-map item of the engine; the callers hand it to EnlargeInfo.from. */
public class RGDIEnlargeMap_t {
    private int[] background;
    private int[] arrow;

    /** The picture name of the junction's background. */
    public void setBackground(int[] value) {
        background = value;
    }

    public int[] getBackground() {
        return background;
    }

    /** The picture name of the arrow drawn over it. */
    public void setArrow(int[] value) {
        arrow = value;
    }

    public int[] getArrow() {
        return arrow;
    }
}
