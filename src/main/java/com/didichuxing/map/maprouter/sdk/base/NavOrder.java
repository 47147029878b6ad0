package com.didichuxing.map.maprouter.sdk.base;

/**
 * An order that the driver navigates to: where the passenger is picked up and dropped off; it
 * hears when the navigation starts and ends.
 */
public interface NavOrder extends BaseOrder {

    RoutePoint getStartInfo();

    RoutePoint getEndInfo();

    void onNavigationStart();

    void onNavigationEnd();
}
