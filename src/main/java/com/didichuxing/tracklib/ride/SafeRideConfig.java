/*
 * Holds the ride-analysis thresholds in one eagerly created instance, starting from fixed
 * defaults. syncConfig replaces them with parameters from an Apollo experiment when the toggle
 * allows it. Getters read the fields without locking, so callers see whatever the last sync wrote.
 * isEnabled checks the toggle again on every call and does not depend on syncConfig having run.
 */
package com.didichuxing.tracklib.ride;

import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.tracklib.component.log.TrackLogger;

public class SafeRideConfig {

    private static final String TAG = "SafeRideConfig";

    private static final String TOGGLE_KEY = "tracks_safe_ride_toggle";
    private static final String ANALYSIS_DURATION_KEY = "analysis_duration_in_second";
    private static final String UPLOAD_CACHE_KEY = "upload_cache_duration_in_second";
    private static final String LOC_ACCURACY_KEY = "loc_accuracy";
    private static final String SPEED_MIN_KEY = "speed_min_kmh";
    private static final String SPEED_MAX_KEY = "speed_max_kmh";
    private static final String SPEED_OVER_KEY = "speed_over_kmh";

    private long analysisDurationSec;

    private long uploadCacheSec;

    /**
     * Upper bound on location accuracy that RideAnalyzer.addLocation accepts.
     */
    private int locAccuracy;

    /**
     * RideAnalyzer marks a ride unsafe and discards its samples when the average speed falls below
     * this value.
     */
    private int speedMinKmh;

    /**
     * A single sample above this speed makes RideAnalyzer mark the ride unsafe.
     */
    private int speedMaxKmh;

    private int speedOverKmh;

    private static final SafeRideConfig INSTANCE = new SafeRideConfig();

    private SafeRideConfig() {
        analysisDurationSec  = 10;
        uploadCacheSec       = 300;
        locAccuracy          = 25;
        speedMinKmh          = 10;
        speedMaxKmh          = 45;
        speedOverKmh         = 30;
    }

    public static synchronized SafeRideConfig getInstance() {
        return INSTANCE;
    }

    public void syncConfig() {
        TrackLogger.info(TAG, "syncConfig", "Sync config...");
        IToggle toggle = ApolloSdk.getToggle(TOGGLE_KEY);
        // When the toggle is missing or disallowed, the fields keep their current values and are
        // not reset to the defaults.
        if (toggle != null && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                TrackLogger.info(TAG, "syncConfig", "Load " + experiment.getName());
                // Each fallback equals the constructor default, so a parameter missing from the
                // experiment resets that field to its default.
                analysisDurationSec = (int) experiment.getParam(ANALYSIS_DURATION_KEY, 10);
                uploadCacheSec = (int) experiment.getParam(UPLOAD_CACHE_KEY, 300);
                locAccuracy = (int) experiment.getParam(LOC_ACCURACY_KEY, 25);
                speedMinKmh = (int) experiment.getParam(SPEED_MIN_KEY, 10);
                speedMaxKmh = (int) experiment.getParam(SPEED_MAX_KEY, 45);
                speedOverKmh = (int) experiment.getParam(SPEED_OVER_KEY, 30);
            } else {
                TrackLogger.info(TAG, "syncConfig", "Config not exists.");
            }
        }
    }

    public boolean isEnabled() {
        IToggle toggle = ApolloSdk.getToggle(TOGGLE_KEY);
        return toggle != null && toggle.allow();
    }

    public long getAnalysisDurationSec() {
        return analysisDurationSec;
    }

    public long getUploadCacheSec() {
        return uploadCacheSec;
    }

    public int getLocAccuracy() {
        return locAccuracy;
    }

    public int getSpeedMinKmh() {
        return speedMinKmh;
    }

    public int getSpeedMaxKmh() {
        return speedMaxKmh;
    }

    public int getSpeedOverKmh() {
        return speedOverKmh;
    }

}
