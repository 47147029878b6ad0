/* Stand-in for the in-house map SDK's UI settings: it keeps what is set. */
package com.didi.common.map;

public class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean compassEnabled = true;
    private boolean scaleControlsEnabled = true;
    private int logoGravity;
    private int logoLeftMargin;
    private int logoBottomMargin;
    private int scaleLeftMargin;
    private int scaleBottomMargin;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public boolean isScaleControlsEnabled() {
        return scaleControlsEnabled;
    }

    public void setLogoGravity(int gravity) {
        logoGravity = gravity;
    }

    public int getLogoGravity() {
        return logoGravity;
    }

    public void setLogoLeftMargin(int margin) {
        logoLeftMargin = margin;
    }

    public int getLogoLeftMargin() {
        return logoLeftMargin;
    }

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }

    public int getLogoBottomMargin() {
        return logoBottomMargin;
    }

    public void setScaleLeftMargin(int margin) {
        scaleLeftMargin = margin;
    }

    public int getScaleLeftMargin() {
        return scaleLeftMargin;
    }

    public void setScaleBottomMargin(int margin) {
        scaleBottomMargin = margin;
    }

    public int getScaleBottomMargin() {
        return scaleBottomMargin;
    }
}
