/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.core.model;

public class NavSpeedInfo {
    public int gpsSpeed;
    public int speedIconKind;
    public int averageSpeed;
    public int averSpeedIconKind;
    public float remanenDistance;
    public int from;

    public int getGpsSpeed() {
        return gpsSpeed;
    }

    public int getSpeedIconKind() {
        return speedIconKind;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public int getAverSpeedIconKind() {
        return averSpeedIconKind;
    }

    public float getRemanenDistance() {
        return remanenDistance;
    }

    public int getFrom() {
        return from;
    }

    public void setGpsSpeed(int gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public void setSpeedIconKind(int speedIconKind) {
        this.speedIconKind = speedIconKind;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setAverSpeedIconKind(int averSpeedIconKind) {
        this.averSpeedIconKind = averSpeedIconKind;
    }

    public void setRemanenDistance(float remanenDistance) {
        this.remanenDistance = remanenDistance;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
