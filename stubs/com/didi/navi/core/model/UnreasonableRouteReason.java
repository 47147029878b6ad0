/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.core.model;

public class UnreasonableRouteReason {
    public final int type;
    public final int regulationType;
    public final com.didi.map.outer.model.LatLng actualLocation;
    public final float iconAngle;
    public final long reasonId;
    public final com.didi.map.outer.model.LatLng targetPos;
    public final String desc;

    public UnreasonableRouteReason(int type, int regulationType, com.didi.map.outer.model.LatLng actualLocation, float iconAngle,
                                   long reasonId, com.didi.map.outer.model.LatLng targetPos, String desc) {
        this.type = type;
        this.regulationType = regulationType;
        this.actualLocation = actualLocation;
        this.iconAngle = iconAngle;
        this.reasonId = reasonId;
        this.targetPos = targetPos;
        this.desc = desc;
    }
}
