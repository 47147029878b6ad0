package com.didi.sdk.business.core.safety.api;

import android.app.Activity;

/**
 * The safety toolkit over the trip pages: its guard icon and trip sharing; an implementation is
 * found through the service loader.
 */
public interface SafetyBusinessServiceProvider {

    void attach(Activity activity, GuardIcon.LocationProvider locationProvider);

    void detach(Activity activity);

    void shareTrips(Activity activity, String tripId);

    final class GuardIcon {

        private GuardIcon() {
        }

        /** Where the guard icon stands: its position, mode and the region it may move in. */
        public static final class LocationProvider {
            public final int x;
            public final int y;
            public final int mode;
            public final boolean fullScreenRegion;

            private LocationProvider(Builder builder) {
                x = builder.x;
                y = builder.y;
                mode = builder.mode;
                fullScreenRegion = builder.fullScreenRegion;
            }

            public static final class Builder {
                private int x;
                private int y;
                private int mode;
                private boolean fullScreenRegion;

                public Builder location(int x, int y, int mode) {
                    this.x = x;
                    this.y = y;
                    this.mode = mode;
                    return this;
                }

                public Builder activeRegionFullScreen() {
                    fullScreenRegion = true;
                    return this;
                }

                public LocationProvider build() {
                    return new LocationProvider(this);
                }
            }
        }
    }
}
