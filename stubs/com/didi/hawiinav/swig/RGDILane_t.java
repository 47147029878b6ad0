// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A lane item of the engine; the callers hand it to LaneInfo.from. The stand-in engine fills in no lanes. */
public class RGDILane_t {
    /** The lanes' arrows, one code a lane. */
    public String getLaneFlag() {
        return null;
    }

    public String getLaneVoice() {
        return null;
    }
}
