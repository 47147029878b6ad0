package com.didi.nav.sdk.common;

/**
 * What the navigation pages tell the engine about a route search.
 */
public class NavigationAdapter {

    /** How the navigation view shows the map (following the car, the whole route...). */
    public enum ViewMode {
    }

    /** Why a route is searched: the scene the engine's route search is made for. */
    public enum SearchNavigationRouteScene {
        /** The passenger's route is brought in line with the driver's. */
        CALC_TYPE_SYNC_PASSENGER,
        /** The driver changed the destination. */
        CALC_TYPE_DRIVER_CHANGE_DESTINATION
    }
}
