/*
 * Relays location fixes from a provider to a single observer and builds a starting navigation
 * state for a route. attach registers this object with the provider and clears the exit flag. stop
 * sets the flag, drops the observer and unregisters, so fixes that arrive later are dropped in
 * onLocation. getLocation prefers the provider's current state and otherwise builds one at the
 * route's first point, facing the first distinct later point. attach and stop are synchronized,
 * while onLocation reads the flag and observer without locking.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.location.LocationListener;
import com.didi.hawiinav.route.model.NavRoute;
import com.didi.map.outer.model.LatLng;
import com.didi.map.state.NavigationState;

public class LocationProducer implements LocationListener {
    /**
     * heading source
     */
    private LocationProvider headingSource;
    /**
     * last location
     */
    private NavigationState lastLocation;
    /**
     * location observer
     */
    private LocationListener observer;
    /**
     * Exit flag
     */
    private boolean exited = false;

    public LocationProducer(LocationProvider headingSource) {
        this.headingSource = headingSource;
    }

    /**
     * Attach
     *
     * @param observer observer
     */
    public synchronized void attach(LocationListener observer) {
        // Replacing the observer means only the latest caller receives forwarded fixes; clearing
        // exited turns forwarding back on after an earlier stop.
        this.observer = observer;
        this.exited = false;
        if (headingSource != null) {
            headingSource.setLocation(this);
        }
    }

    /**
     * stop
     */
    public synchronized void stop() {
        this.exited = true;
        this.observer = null;
        if (headingSource != null) {
            headingSource.removeListener(this);
        }
    }

    /**
     * get heading source
     *
     * @return heading source
     */
    public LocationProvider getHeadingSource() {
        return headingSource;
    }

    /**
     * Get initialization Location
     *
     * @param route route
     * @return Initial location
     */
    public NavigationState getLocation(NavRoute route) {
        // This check runs before the provider is consulted, so a route with fewer than two points
        // yields null even when a live state exists.
        if (route == null || route.points.size() < 2) {
            return null;
        }

        NavigationState state = headingSource.getNavigationState();
        if (state != null) {
            HWLog.log(1, "LocProducer", "getLatestLocation=" + state);
            return state;
        } else {
            state = buildFirstPoint(route);
            HWLog.log(1, "LocProducer", "getFirstPoint=" + state);
            return state;
        }
    }

    private NavigationState buildFirstPoint(NavRoute route) {
        LatLng p0 = route.points.size() > 0 ? route.points.get(0) : null;
        if (p0 == null) {
            return null;
        }

        LatLng p1 = null;
        if (route.points.size() >= 2) {
            // Takes the first non-null point whose coordinates differ from p0, so points [A, A, B]
            // give B as p1; if every point equals p0, p1 stays null.
            for (int i = 1; i < route.points.size(); i++) {
                LatLng p = route.points.get(i);

                if (p == null) {
                    continue;
                }

                if (p0.latitude != p.latitude || p0.longitude != p.longitude) {
                    p1 = p;
                    break;
                }
            }
        }

        float heading = 0.0f;
        if (p1 != null) {
            heading = HeadingUtils.computeHeading(p0, p1);
        }
        // A zero heading, whether no distinct point was found or the bearing really is zero, is
        // stored as 360.
        if (heading == 0.0f) {
            heading = 360.0f;
        }


        NavigationState state = new NavigationState();
        state.latitude = p0.latitude;
        state.longitude = p0.longitude;
        state.heading = heading;
        state.sourceHeading = (headingSource == null) ? 0.0 : headingSource.getHeading();
        return state;
    }

    @Override
    public void onLocation(NavigationState location) {
        if (exited || location == null) {
            HWLog.print("hw", "mExit || location == null");
            return;
        }
        // Only fixes of type 2 are copied into lastLocation and passed on; other types are ignored
        // without logging.
        if (location.type == 2) {
            if (lastLocation == null) {
                lastLocation = new NavigationState();
            }
            lastLocation.copyFrom(location);
            if (observer != null) {
                observer.onLocation(location);
            } else {
                HWLog.print("hw", "mObserver == null");
            }
        }
    }

}
