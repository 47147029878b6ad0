/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

public class NaviLocation {
    public double latitude;
    public double longitude;
    public float accuracy;
    public String provider;
    public long time;
    public float bearing;
    public float speed;
    public double altitude;
    public float direction;
    public float velocity;
    public String source;
    public long localTime;
    public String flpStrategy;
    public int satelliteNum;
    public long updateTime;
    public double targetLatitude;
    public int speedLimit;
    public float laneWidth;
    public float gpsSpeed;
    public int gpsStatus;
    public float bearingAccuracy;
    public float distance;
    public long gpsTime;
    public float heading;
    public int laneCount;
    public int roadClass;
    public long roadId;
    public long startTime;
    public float vdrBearing;
    public float vdrBearingConfidence;
    public int staticStatus;
    public int vdrConfidence;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public String getProvider() {
        return provider;
    }

    public long getTime() {
        return time;
    }

    public float getBearing() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public float getBearingAccuracy() {
        return bearingAccuracy;
    }

    public float getDistance() {
        return distance;
    }

    public long getGpsTime() {
        return gpsTime;
    }

    public float getHeading() {
        return heading;
    }

    public int getLaneCount() {
        return laneCount;
    }

    public int getRoadClass() {
        return roadClass;
    }

    public long getRoadId() {
        return roadId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setVdrBearing(float vdrBearing) {
        this.vdrBearing = vdrBearing;
    }

    public void setVdrBearingConfidence(float vdrBearingConfidence) {
        this.vdrBearingConfidence = vdrBearingConfidence;
    }

    public void setStaticStatus(int staticStatus) {
        this.staticStatus = staticStatus;
    }

    public void setVdrConfidence(int vdrConfidence) {
        this.vdrConfidence = vdrConfidence;
    }

    /** A fix with a real position and time. */
    public boolean isValid() {
        return time > 0 && !(latitude == 0 && longitude == 0) && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }

    public boolean isSamePosition(NaviLocation other) {
        return other != null && Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }
}
