package com.didi.hawiinav.core.route.display;

import com.didi.hawiinav.core.model.car.LaneInfo;
import com.didi.hawiinav.core.model.car.TargetDistanceInfo;
import com.didi.navi.core.model.NavSpeedInfo;

/** What RouteDisplayController tells of the engine's display items: speed, lanes, the target. */
public interface RouteDisplayListener {
    void onSpeedUpdate(NavSpeedInfo info);

    /** The speed icon went away. */
    void onResume();

    /** A lane picture to show, or a changed one. */
    void onCarStatus(LaneInfo lane);

    /** mark 0: lanes shown, 1: hidden, 2: updated. */
    void onCarMark(int mark, LaneInfo lane);

    void onLaneRemoved(LaneInfo lane);

    void onSignalInfo(TargetDistanceInfo info);
}
