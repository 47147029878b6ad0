// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** An enlarge-map download item of the engine; the callers hand it to EnlargeInfo.from. */
public class RGBIDownloadEnlargeMap_t {
    private int[] background;
    private int[] arrow;

    /** The picture name of the junction's background to fetch. */
    public void setBackground(int[] value) {
        background = value;
    }

    public int[] getBackground() {
        return background;
    }

    /** The picture name of the arrow to fetch. */
    public void setArrow(int[] value) {
        arrow = value;
    }

    public int[] getArrow() {
        return arrow;
    }
}
