/*
 * Reports bundle lifecycle results (config update, download and unzip) and scene-level items to
 * EngineTracker. Each call builds a fresh TrackModel through buildModel and a new tracker around
 * it, so no state is shared between reports.
 */
package com.didi.mait.sdk.track;

import com.didi.crossplatform.track.EngineTracker;
import com.didi.crossplatform.track.model.EngineItem;
import com.didi.crossplatform.track.model.TrackModel;

public class HummerReporter {

    /**
     * The engine label is fixed, so only the bundle id and version vary between reports.
     */
    private static TrackModel buildModel(String bundleId, String bundleVersion) {
        TrackModel model = new TrackModel();
        model.engine = "Hummer";
        model.bundleId = bundleId;
        model.bundleVersion = bundleVersion;

        return model;
    }

    public static void reportUpdateConfig(String bundleId, String bundleVersion,
                                          boolean isSuccess, int status, long costTime) {
        EngineTracker tracker = new EngineTracker(buildModel(bundleId, bundleVersion));
        // The int status is passed as text together with the success flag and cost time; for
        // example, status 200 becomes "200".
        tracker.trackIndicator(EngineItem.CommonIndicator.UPDATE_CONFIG, isSuccess, String.valueOf(status), costTime);
    }

    public static void reportDownload(String bundleId, String bundleVersion,
                                      boolean isSuccess, int status, long costTime) {
        EngineTracker tracker = new EngineTracker(buildModel(bundleId, bundleVersion));
        tracker.trackIndicator(EngineItem.CommonIndicator.DOWNLOAD_BUNDLE, isSuccess, String.valueOf(status), costTime);
    }

    public static void reportUnzip(String bundleId, String bundleVersion,
                                   boolean isSuccess, int status, long costTime) {
        EngineTracker tracker = new EngineTracker(buildModel(bundleId, bundleVersion));
        tracker.trackIndicator(EngineItem.CommonIndicator.UNZIP_BUNDLE, isSuccess, String.valueOf(status), costTime);
    }

    /**
     * Unlike the three indicator reports, this fills an EngineItem with scene, scene id, result
     * and cost, and submits it through trackItem.
     */
    public static void reportItem(String hbBundleId, String hbBundleVersion, String hbScene, String hbSceneId,
                                  boolean isSuccess, int status, long costTime) {
        EngineItem item = new EngineItem();
        item.scene = hbScene;
        item.sceneId = hbSceneId;
        item.isSuccess = isSuccess;
        item.costTime = costTime;
        // Status is stored as text here too, matching the indicator reports.
        item.status = String.valueOf(status);


        EngineTracker tracker = new EngineTracker(buildModel(hbBundleId, hbBundleVersion));
        tracker.trackItem(item);
    }
}
