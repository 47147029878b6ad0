package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.LocationApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fans out location events to LocationApi listeners registered with this dispatcher.
 */
final class LocationDispatcher {
    private final Set<LocationApi.LocationListener> listeners
            = Collections.newSetFromMap(new ConcurrentHashMap<LocationApi.LocationListener, Boolean>());

    void addListener(LocationApi.LocationListener listener) {
        listeners.add(listener);
    }

    void removeListener(LocationApi.LocationListener listener) {
        listeners.remove(listener);
    }

    boolean hasListeners() {
        return !listeners.isEmpty();
    }

    void dispatchLocationChanged(LocationApi.LocationResult result) {
        // Iterates over a copy of the set, so listeners can add or remove themselves during a
        // callback without affecting the current pass. A listener added mid-dispatch is first
        // called on the next event.
        ArrayList<LocationApi.LocationListener> snapshot = new ArrayList<LocationApi.LocationListener>(listeners);
        for (LocationApi.LocationListener listener : snapshot) {
            listener.onLocationChanged(result);
        }
    }

    void dispatchLocationError(int errorCode, LocationApi.LocationError locError) {
        ArrayList<LocationApi.LocationListener> snapshot = new ArrayList<LocationApi.LocationListener>(listeners);
        for (LocationApi.LocationListener listener : snapshot) {
            listener.onLocationError(errorCode, locError);
        }
    }

    void dispatchStatusUpdate(String provider, int status, String desc) {
        ArrayList<LocationApi.LocationListener> snapshot = new ArrayList<LocationApi.LocationListener>(listeners);
        for (LocationApi.LocationListener listener : snapshot) {
            listener.onStatusUpdate(provider, status, desc);
        }
    }
}
