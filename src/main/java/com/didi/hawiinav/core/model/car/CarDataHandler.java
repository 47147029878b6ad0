package com.didi.hawiinav.core.model.car;

import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIIntersection_t;

/** The junction ahead as the last intersection item told it: its id, the road beyond and how far it is. */
public class CarDataHandler {
    public long nextIntersection;
    public String roadName = "";
    public int distance;

    public void update(RGDIInfo_t item) {
        RGDIIntersection_t intersection = item.getInfoDIIntersection();
        if (intersection == null) {
            return;
        }
        nextIntersection = intersection.getNextIntersection();
        roadName = SwigDataConverter.wcharToString(intersection.getNextSegOutRoadName(), 64);
        distance = item.getDistanceOfVehicleToTarget();
    }
}
