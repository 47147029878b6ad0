/* Stand-in for the in-house map engine SDK (com.didi.map.core.element): a traffic event icon placed on the route. */
package com.didi.map.core.element;

import com.didi.map.outer.model.LatLng;

public class MapTrafficIcon extends ElementOption {
    protected long eventId;
    protected int subId;
    protected int type;
    protected boolean guide;
    protected LatLng position;
    protected boolean selected;
    protected float shapeOffset;
    protected int coorIdx;
    protected boolean enabled = true;

    public MapTrafficIcon() {
    }

    public MapTrafficIcon(long eventId, int subId, int type, boolean guide, LatLng position) {
        this.eventId = eventId;
        this.subId = subId;
        this.type = type;
        this.guide = guide;
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShapeOffset(float shapeOffset) {
        this.shapeOffset = shapeOffset;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCoorIdx(int coorIdx) {
        this.coorIdx = coorIdx;
    }
}
