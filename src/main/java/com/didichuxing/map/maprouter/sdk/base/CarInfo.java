package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.navigation.data.NavLocation;

/**
 * A car shown on the map: its id, its last location, the order it serves, whether it is shown
 * and its place in the list.
 */
public class CarInfo {
    private final String id;
    private NavLocation location;
    private final String orderId;
    private boolean enabled;
    private int index;

    public CarInfo(String id, NavLocation location, String orderId) {
        this.id = id;
        this.location = location;
        this.orderId = orderId;
    }

    public String getId() {
        return id;
    }

    public NavLocation getLocation() {
        return location;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
