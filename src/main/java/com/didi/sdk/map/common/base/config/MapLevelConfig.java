/*
 * Supplies map zoom levels and drag adsorb rates. Each comes from the experiment parameters of an
 * Apollo toggle when that toggle is allowed, and falls back to the fixed constants here otherwise.
 * Nothing is cached: every public call except getBestViewLevel with an empty code fetches its
 * toggle again, so results can change between calls as remote configuration changes.
 */
package com.didi.sdk.map.common.base.config;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IToggle;
import com.sdk.poibase.PoiLogger;

public class MapLevelConfig {
    public static final String TAG = MapLevelConfig.class.getSimpleName();
    public static final String MIN_MAPLEVEL = "min_maplevel";
    public static final String NORMAL_MAPLEVEL = "normal_maplevel";
    public static final String SHOW_POI_MAPLEVEL = "show_poi_maplevel";
    public static final float DEFAULT_LEVEL = 14f;
    public static final float DEFAULT_OVERLAY_LEVEL = 15f;

    private static final float DEFAULT_BESTVIEW_LEVEL = 17f;

    public static float getBestViewLevel(String bizCode) {
        // Null or empty code uses DEFAULT_BESTVIEW_LEVEL.
        if (TextUtils.isEmpty(bizCode)) {
            return DEFAULT_BESTVIEW_LEVEL;
        } else {
            return getBizLevel(bizCode);
        }
    }

    /**
     * Looks the level up under the business code itself. The fallback is 17 when the code equals
     * "normal_maplevel" ignoring case, and 14 for any other code. The same choice is returned when
     * the toggle is off, so "NORMAL_MAPLEVEL" gives 17 and "foo" gives 14 unless the experiment
     * defines a "foo" parameter.
     */
    private static float getBizLevel(String bizCode) {
        IToggle apolloToggle = ApolloSdk.getToggle("map_dropoff_confirm_bestview_maplevel_Android");
        if (apolloToggle.allow()) {
            return ((Number)apolloToggle.getExperiment().getParam(bizCode, Float.valueOf(NORMAL_MAPLEVEL.equalsIgnoreCase(bizCode) ? DEFAULT_BESTVIEW_LEVEL : DEFAULT_LEVEL))).floatValue();
        }
        return NORMAL_MAPLEVEL.equalsIgnoreCase(bizCode) ? DEFAULT_BESTVIEW_LEVEL : DEFAULT_LEVEL;
    }

    public static float getOverlayLevel() {
        IToggle apolloToggle = ApolloSdk.getToggle("map_dropoff_confirm_overlay_maplevel_Android");
        if (apolloToggle.allow()) {
            // Read under "show_poi_maplevel", with DEFAULT_OVERLAY_LEVEL as the fallback.
            return ((Number) apolloToggle.getExperiment()
                    .getParam(SHOW_POI_MAPLEVEL, Float.valueOf(DEFAULT_OVERLAY_LEVEL))).floatValue();
        }
        return DEFAULT_OVERLAY_LEVEL;
    }

    /**
     * True only when the toggle is allowed; no parameter is read.
     */
    public static boolean isFoldStrategyEnabled() {
        IToggle apolloToggle = ApolloSdk.getToggle("roam_mapPickUpTitle_foldStrategy");
        return apolloToggle.allow();
    }

    /**
     * Returned when the toggle is off, or when mapdragTimes is negative, since no branch below
     * matches a negative count.
     */
    private static final float DEFAULT_ADSORB_RATE = 0.05f;

    /**
     * Picks a rate by how many times the map has been dragged: 0 reads "max_range" (fallback
     * 0.05), 1 reads "middle_range" (fallback 0.01), and 2 or more read "min_range" (fallback
     * 0.01). For example, with the toggle on, 3 drags and no "min_range" parameter, the result is
     * 0.01.
     */
    public static float getAdsorbRate(int mapdragTimes) {
        float nearestRate = DEFAULT_ADSORB_RATE;
        IToggle toggle = ApolloSdk.getToggle("map_dropoff_confirm_dragmap");
        if (toggle.allow()) {
            if (mapdragTimes == 0) {
                // Parameters are read as String and parsed, so a non-numeric value throws
                // NumberFormatException.
                nearestRate = Float.parseFloat(toggle
                        .getExperiment()
                        .getParam("max_range", "0.05"));
            } else if (mapdragTimes == 1) {
                nearestRate = Float.parseFloat(toggle
                        .getExperiment()
                        .getParam("middle_range", "0.01"));
            } else if (mapdragTimes > 1) {
                nearestRate = Float.parseFloat(toggle
                        .getExperiment()
                        .getParam("min_range", "0.01"));
            }
        }

        // allow() is queried a second time here, so the logged flag reflects a fresh read.
        PoiLogger.log(TAG, "getAdosorbRate-toggle.allow()="
                + toggle.allow() + "--nearestRate=" + nearestRate + "--mapdragTimes=" + mapdragTimes);
        return nearestRate;
    }

    /**
     * Same drag-count selection as getAdsorbRate but under a different toggle, and here the
     * "min_range" fallback is "0.00". So from the second drag onward the rate can drop to 0 when
     * that parameter is absent.
     */
    public static float getSyncDepartureAdsorbRate(int mapdragTimes) {
        float nearestRate = DEFAULT_ADSORB_RATE;
        IToggle toggle = ApolloSdk.getToggle("map_alter_pickup_point_510");
        if (toggle.allow()) {
            if (mapdragTimes == 0) {
                nearestRate = Float.parseFloat(toggle
                        .getExperiment()
                        .getParam("max_range", "0.05"));
            } else if (mapdragTimes == 1) {
                nearestRate = Float.parseFloat(toggle
                        .getExperiment()
                        .getParam("middle_range", "0.01"));
            } else if (mapdragTimes > 1) {
                nearestRate = Float.parseFloat(toggle
                        .getExperiment()
                        .getParam("min_range", "0.00"));
            }
        }

        PoiLogger.log(TAG, "getSyncDepartureAdosorbRate-toggle.allow()="
                + toggle.allow() + "--nearestRate=" + nearestRate + "--mapdragTimes=" + mapdragTimes);
        return nearestRate;
    }

}
