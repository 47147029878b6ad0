package com.didi.hawiinav.core.model.car;

import com.didi.hawiinav.swig.RGDILane_t;

/** The lanes ahead as the engine shows them; laneId names the lane picture, so a change of it is a new one. */
public class LaneInfo {
    public String laneId;
    private String voice;

    public static LaneInfo from(RGDILane_t lane) {
        LaneInfo info = new LaneInfo();
        if (lane != null) {
            info.laneId = lane.getLaneFlag();
            info.voice = lane.getLaneVoice();
        }
        return info;
    }

    /** The lane hint the engine would speak. */
    public String getVoice() {
        return voice;
    }

    @Override
    public String toString() {
        return "[laneId:" + laneId + ",voice:" + voice + "]";
    }
}
