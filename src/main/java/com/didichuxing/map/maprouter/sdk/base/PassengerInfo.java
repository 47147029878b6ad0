package com.didichuxing.map.maprouter.sdk.base;

import android.text.TextUtils;

import com.didi.common.navigation.data.NavLocation;

/**
 * A passenger whose location the driver's map shows: ids, the order, the marker colour, whether
 * the passenger shares the location, and the last location fetched.
 */
public class PassengerInfo {
    private final String id;
    private final String passengerId;
    private final String userId;
    private final String orderId;
    private final int colorIndex;
    private final boolean locSwitch;
    private NavLocation location;

    public PassengerInfo(String id, String passengerId, String userId, String orderId, int colorIndex, boolean locSwitch) {
        this.id = id;
        this.passengerId = passengerId;
        this.userId = userId;
        this.orderId = orderId;
        this.colorIndex = colorIndex;
        this.locSwitch = locSwitch;
    }

    public String getId() {
        return id;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public String getUserId() {
        return userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public boolean getLocSwitch() {
        return locSwitch;
    }

    public NavLocation getLocation() {
        return location;
    }

    public void setLocation(NavLocation location) {
        this.location = location;
    }

    /**
     * A passenger can be looked up only with a user and an order.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(orderId);
    }

    @Override
    public String toString() {
        return "PassengerInfo{id=" + id + ", passengerId=" + passengerId + ", orderId=" + orderId + ", colorIndex=" + colorIndex + ", locSwitch=" + locSwitch + "}";
    }
}
