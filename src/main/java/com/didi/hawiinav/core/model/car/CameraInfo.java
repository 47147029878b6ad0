package com.didi.hawiinav.core.model.car;

import com.didi.hawiinav.common.utils.GeoConverter;
import com.didi.hawiinav.swig.RGDICamera_t;
import com.didi.map.outer.model.LatLng;

/** A camera on the route as the engine reports it: its kind, the speed it checks and where it stands. */
public class CameraInfo {
    public int type;
    public int speed;
    public LatLng mapPoint;

    public static CameraInfo from(RGDICamera_t camera) {
        CameraInfo info = new CameraInfo();
        info.type = camera.getKind().swigValue();
        info.speed = (int) camera.getLimitSpeedValue();
        info.mapPoint = GeoConverter.toLatLng(camera.getTargetPos().getGeoPoint().getLng(), camera.getTargetPos().getGeoPoint().getLat());
        return info;
    }
}
