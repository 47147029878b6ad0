/*
 * Mutable snapshot of navigation and location data kept in public fields. Unknown GPS, road, turn
 * and target values default to -1, and most other fields default to zero. A new instance is
 * stamped with HWSystem.currentTime() in updateTime. copyFrom overwrites this instance from
 * another one, while setPosition changes only the coordinates. No field access is synchronized.
 */
package com.didi.map.state;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.LatLng;

/**
 * 导航状态
 */

public class NavigationState {
    public static final int STATE_NONE = -1;
    public static final int STATE_STOPPED = 0;
    public static final int STATE_NAVIGATING = 2;
    public int naviState = STATE_NONE;
    public double latitude = 0.0D;
    public double longitude = 0.0D;
    public double bearing = 0.0D;
    public double speed = 0.0D;

    @Deprecated
    public double distance = 0.0D;

    public double distanceToDest = 0.0D;
    public double totalDistance = 0.0D;
    public int eventType = 0;

    public String nextRoadName = null;
    public String roadName = null;
    public String roadId = null;
    public long startTime = 0;
    /**
     * Set once when the instance is constructed, not on each read or write.
     */
    public long updateTime = HWSystem.currentTime();

    /**
     * -1 is the unset marker for this group, keeping it apart from a genuine zero reading.
     */
    public float bearingAccuracy = -1.0F;
    public float gpsAccuracy = -1.0F;
    public int roadType = -1;
    public int laneCount = 0;
    public int turnType = -1;
    public double targetLatitude = -1;
    public double targetLongitude = -1;
    public float gpsSpeed = -1F;
    public float gpsBearing = -1F;
    public int gpsStatus = -1;
    /** Fix quality as the location adapter reads it: 1 GPS, 2 network, 3 fused or dead reckoning. */
    public int type;
    /**
     * From here down the fields take Java's zero defaults, so an unset value cannot be told from a
     * real zero.
     */
    public int locType;
    public int roadClass;
    public int speedLimit;
    public float laneWidth;
    public float accuracy;
    /** How far the fused location provider trusts this fix. */
    public float confidence;
    public double rawSpeed;
    public double heading;
    /** The heading of the source that produced this state (the location provider's own). */
    public double sourceHeading;
    public long gpsTime;

    /**
     * Copies field by field from other, which must not be null because it is read directly.
     * Strings are shared by reference. The deprecated distance and laneCount are not copied, so
     * they keep this instance's own values.
     */
    public void copyFrom(NavigationState other) {
        naviState = other.naviState;
        latitude = other.latitude;
        longitude = other.longitude;
        bearing = other.bearing;
        speed = other.speed;
        distanceToDest = other.distanceToDest;
        eventType = other.eventType;
        roadName = other.roadName;
        nextRoadName = other.nextRoadName;
        roadId = other.roadId;
        totalDistance = other.totalDistance;
        startTime = other.startTime;
        roadType = other.roadType;
        gpsAccuracy = other.gpsAccuracy;
        bearingAccuracy = other.bearingAccuracy;
        turnType = other.turnType;
        // The source's timestamp is carried over rather than re-stamped, so the copy reports when
        // the original was last updated.
        updateTime = other.updateTime;
        targetLatitude = other.targetLatitude;
        targetLongitude = other.targetLongitude;
        gpsSpeed = other.gpsSpeed;
        gpsBearing = other.gpsBearing;
        gpsStatus = other.gpsStatus;
        type = other.type;
        locType = other.locType;
        roadClass = other.roadClass;
        speedLimit = other.speedLimit;
        laneWidth = other.laneWidth;
        accuracy = other.accuracy;
        confidence = other.confidence;
        rawSpeed = other.rawSpeed;
        heading = other.heading;
        sourceHeading = other.sourceHeading;
        gpsTime = other.gpsTime;
    }

    /**
     * latLng must not be null. Bearing, speed and updateTime stay as they were.
     */
    public void setPosition(LatLng latLng) {
        latitude = latLng.latitude;
        longitude = latLng.longitude;
    }
}
