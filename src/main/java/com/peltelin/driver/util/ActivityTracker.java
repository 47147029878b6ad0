package com.peltelin.driver.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the activity cards of the home reward list: a card's show and its clicks, by the
 * activity's id.
 */
public final class ActivityTracker {

    private ActivityTracker() {
    }

    public static void trackShow(String activityId) {
        TrackUtil.trackEvent("home_reward_activity_sw", activity(activityId));
    }

    public static void trackClick(String activityId) {
        TrackUtil.trackEvent("home_reward_activity_ck", activity(activityId));
    }

    private static Map<String, Object> activity(String activityId) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity_id", activityId);
        return params;
    }
}
