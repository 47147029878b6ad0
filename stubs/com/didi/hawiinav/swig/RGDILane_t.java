// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A lane item of the engine; the callers hand it to LaneInfo.from. */
public class RGDILane_t {
    private String laneFlag;
    private String laneVoice;

    /** The lanes' arrows, one code a lane. */
    public void setLaneFlag(String value) {
        laneFlag = value;
    }

    public String getLaneFlag() {
        return laneFlag;
    }

    public void setLaneVoice(String value) {
        laneVoice = value;
    }

    public String getLaneVoice() {
        return laneVoice;
    }
}
