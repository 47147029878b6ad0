// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDISpeedIcon_t {
    private int gpsSpeed;
    private RGSpeedIconKindEnum speedIconKind;
    private long averageSpeed;
    private RGSpeedIconKindEnum averSpeedIconKind;
    private float remanentDistance;
    private boolean statusChanged;
    private boolean averSpeedStatusChanged;

    public void setGpsSpeed(int value) {
        gpsSpeed = value;
    }

    public int getGpsSpeed() {
        return gpsSpeed;
    }

    public void setSpeedIconKind(RGSpeedIconKindEnum value) {
        speedIconKind = value;
    }

    public RGSpeedIconKindEnum getSpeedIconKind() {
        return speedIconKind;
    }

    public void setAverageSpeed(long value) {
        averageSpeed = value;
    }

    public long getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverSpeedIconKind(RGSpeedIconKindEnum value) {
        averSpeedIconKind = value;
    }

    public RGSpeedIconKindEnum getAverSpeedIconKind() {
        return averSpeedIconKind;
    }

    public void setRemanentDistance(float value) {
        remanentDistance = value;
    }

    public float getRemanentDistance() {
        return remanentDistance;
    }

    public void setStatusChanged(boolean value) {
        statusChanged = value;
    }

    public boolean getStatusChanged() {
        return statusChanged;
    }

    public void setAverSpeedStatusChanged(boolean value) {
        averSpeedStatusChanged = value;
    }

    public boolean getAverSpeedStatusChanged() {
        return averSpeedStatusChanged;
    }
}
