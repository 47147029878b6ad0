package com.didi.hawiinav.outer.navigation;

import android.os.Handler;
import android.os.Looper;

import com.didi.hawaii.log.AsyncExecutor;
import com.didi.navi.outer.json.TrafficResponse;

/**
 * One traffic pull for the route being driven: asks the server on a worker thread and tells its
 * callback, on the main thread, what came back.
 */
public class TrafficPuller {

    public interface Callback {
        /** The raw traffic of the answer; true when the host took it, so it is not applied here. */
        boolean onTrafficData(long timestamp, byte[] data);

        void onPullFailed();

        void onTrafficPulled(TrafficResponse traffic);
    }

    private final RouteDataParser parser;
    private final NavManager navManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TrafficPuller(RouteDataParser parser, NavManager navManager) {
        this.parser = parser;
        this.navManager = navManager;
    }

    public void pull(final Callback callback) {
        final RouteStep route = navManager.getRouteInfo();
        if (route == null || route.getRouteId() == null) {
            callback.onPullFailed();
            return;
        }
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final TrafficResponse traffic = parser.fetchTraffic(route.getRouteId(), navManager.isNavigating(),
                        navManager.getTrafficVersion(), navManager.getTrafficTimestamp());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (traffic == null) {
                            callback.onPullFailed();
                        } else if (!callback.onTrafficData(traffic.eventTime, traffic.trafficData)) {
                            callback.onTrafficPulled(traffic);
                        }
                    }
                });
            }
        });
    }
}
