/*
 * Turns navigation fixes into NavigationState snapshots, pushing each accepted fix to the one
 * registered listener and returning the newest on request. lastLocation is the shared state:
 * onLocationChanged stores it, getNavigationState refreshes it from the LocationSource set by
 * setNavRoute, and setLocation and removeListener clear it. toMapLocation reads lastLocation as an
 * accuracy fallback, so the order in which it is called against updates to that field matters.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.location.LocationListener;
import com.didi.map.state.NavigationState;
import com.didi.navi.outer.navigation.LocationSource;
import com.didi.navi.outer.navigation.NaviLocation;
import com.didi.navi.outer.navigation.NaviLocationCache;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public class LocationAdapter implements LocationProvider {
    private LocationListener listener;
    private LocationSource source = null;
    /**
     * Newest fix kept, either pushed in or pulled from source; null until the first one arrives.
     */
    private NaviLocation lastLocation;

    @Override
    public void setLocation(LocationListener listener) {
        lastLocation = null;
        this.listener = listener;
    }

    @Override
    public void removeListener(LocationListener listener) {
        this.listener = null;
        this.lastLocation = null;
    }

    @Override
    public double getHeading() {
        NavigationState ms = getNavigationState();
        if (ms == null)
            return 0;
        return ms.heading;
    }

    @Override
    public NavigationState getNavigationState() {
        // The source is checked first; when it has no fix, the previously kept fix is still
        // converted.
        if (source != null){
            NaviLocation loc = source.getLastLocation();
            if (loc != null)
                lastLocation = loc;
        }

        if (lastLocation != null)
            return toMapLocation(lastLocation);
        return null;
    }

    private NavigationState toMapLocation(NaviLocation loc) {
        if (loc == null || !loc.isValid())
            return null;
        NavigationState ms = new NavigationState();
        ms.type = 2;
        ms.latitude = loc.latitude;
        ms.longitude = loc.longitude;

        ms.roadId = String.valueOf(loc.getRoadId());
        ms.roadClass = loc.getRoadClass();
        ms.bearing = loc.getBearing();
        ms.speed = loc.getSpeed();
        ms.rawSpeed = loc.getSpeed();
        ms.heading = loc.getHeading();
        ms.accuracy = loc.getAccuracy();
        ms.startTime = loc.getStartTime();
        ms.bearingAccuracy = loc.getBearingAccuracy();
        ms.distance = loc.getDistance();
        ms.laneCount = loc.getLaneCount();

        ms.gpsTime = loc.getGpsTime();
        ms.updateTime = loc.updateTime;
        ms.targetLatitude = loc.targetLatitude;
        ms.speedLimit = loc.speedLimit;
        ms.laneWidth = loc.laneWidth;

        ms.gpsSpeed = loc.gpsSpeed;
        ms.gpsStatus = loc.gpsStatus;

        if (lastLocation != null && isZero(loc.getAccuracy()))    //精度为0时沿用上一次定位的精度
            ms.accuracy = lastLocation.getAccuracy();

        // GPS maps to 1, network to 2, and fused, FLP, VDR and DR all to 3; any other provider
        // leaves locType at its default.
        if (loc.getProvider().equals(DIDILocation.GPS_PROVIDER))
            ms.locType = 1;
        else if (loc.getProvider().equals(DIDILocation.NETWORK_PROVIDER))
            ms.locType = 2;
        if (loc.getProvider().equals(DIDILocation.FUSED_PROVIDER))
            ms.locType = 3;
        if (loc.getProvider().equals(DIDILocation.FLP_PROVIDER))
            ms.locType = 3;
        if (loc.getProvider().equals(DIDILocation.VDR_PROVIDER))
            ms.locType = 3;
        if (loc.getProvider().equals(DIDILocation.DR_PROVIDER))
            ms.locType = 3;
        return ms;
    }

    private boolean isZero(double d){
        // Treats values within 0.00001 of zero as zero.
        return Math.abs(d) < 0.00001;
    }

    public void setNavRoute(LocationSource nr) {
        this.source = nr;
    }

    public void onLocationChanged(NaviLocation loc, int code, String msg) {
        // A nonzero code, a null fix or an invalid fix is dropped without touching any state.
        if (code != 0 || loc == null || !loc.isValid())
            return;

        //700ms内的相同定位点直接忽略
        if (lastLocation != null && loc.time > 0 && loc.time - lastLocation.time < 700 && lastLocation.isSamePosition(loc)) {
            // Reached when the fix has a positive time, lies within 700 ms of the kept one and is
            // at the same position; e.g. times 1000 and 1500 give 500, so it is skipped. Fixes
            // with time 0 or below always pass on.
            HWLog.info("hw", "onLocationChanged return.");
            return;
        }

        // The cache is updated even when no listener is set or the conversion returns null.
        NaviLocationCache.update(loc);

        // Converted before lastLocation is replaced, so a zero accuracy takes the previous fix's
        // value.
        NavigationState ms = toMapLocation(loc);
        lastLocation = loc;
        if (listener != null && ms != null)
            listener.onLocation(ms);
        else
            HWLog.info("hw", "mLocationObserver == null && loc == null");

    }


}
