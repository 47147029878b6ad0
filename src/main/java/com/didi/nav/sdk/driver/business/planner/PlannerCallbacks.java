/*
 * Three empty marker interfaces that name roles in the planner business.
 */
package com.didi.nav.sdk.driver.business.planner;

public interface PlannerCallbacks {
    interface Listener {
    }

    interface NaviListener {
    }

    interface RouteListener {
    }
}
