/* Stand-in for the in-house map engine SDK (com.didi.map.core.element): a traffic guide icon marker that can be enabled for taps. */
package com.didi.map.core.element;

import com.didi.map.outer.model.LatLng;

public class TrafficIconMarker extends MapTrafficIcon {
    private boolean enabled = true;

    public TrafficIconMarker(long eventId, int subId, int type, boolean guide, LatLng position) {
        super(eventId, subId, type, guide, position);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getInfo() {
        return "eventId=" + eventId + ", subId=" + subId + ", type=" + type + ", pos=" + position
                + ", coorIdx=" + coorIdx + ", offset=" + shapeOffset + ", enabled=" + enabled;
    }
}
