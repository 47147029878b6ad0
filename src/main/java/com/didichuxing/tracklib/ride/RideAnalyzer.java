/*
 * Buffers locations whose accuracy is within the configured limit, then judges the ride from their
 * speeds. Each speed is multiplied by 3.6 and compared with the km/h thresholds in SafeRideConfig.
 */
package com.didichuxing.tracklib.ride;

import com.didichuxing.tracklib.ILocation;

import java.util.ArrayList;
import java.util.List;

public class RideAnalyzer {

    private List<ILocation> locations = new ArrayList<>(10);

    private boolean safe;

    public void addLocation(ILocation location) {
        // Null locations and locations with accuracy above getLocAccuracy (default 25) are dropped
        // here.
        if (location != null && location.getAccuracy() <= SafeRideConfig.getInstance().getLocAccuracy()) {
            locations.add(location);
        }
    }

    public void clear() {
        locations.clear();
    }

    /**
     * For speeds 2 and 4, the km/h values are 7.2 and 14.4, giving an average of 10.8. That is not
     * below the default minimum of 10, so the buffered list itself is returned, not a copy. A
     * single sample above the maximum makes the result unsafe but keeps the list.
     */
    public List<ILocation> analyze() {
        safe = true;

        if (!locations.isEmpty()) {
            double sum = 0.0;
            for (ILocation location : locations) {
                if (location.getSpeed() * 3.6 > SafeRideConfig.getInstance().getSpeedMaxKmh()) {
                    safe = false;
                }
                sum += (location.getSpeed() * 3.6);
            }
            if (sum / locations.size() < SafeRideConfig.getInstance().getSpeedMinKmh()) {
                safe = false;
                return new ArrayList<>();
            }
        } else {
            // With no samples, the ride is unsafe and the empty buffer is returned.
            safe = false;
        }

        return locations;
    }

    public boolean isSafe() {
        return safe;
    }

}
