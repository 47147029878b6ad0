/*
 * Stand-in for the cross-platform engines' telemetry library (see TrackModel): one reported step.
 */
package com.didi.crossplatform.track.model;

public class EngineItem {
    public String scene;
    public String sceneId;
    public boolean isSuccess;
    public long costTime;
    public String status;

    /** The steps every engine reports. */
    public enum CommonIndicator {
        UPDATE_CONFIG, DOWNLOAD_BUNDLE, UNZIP_BUNDLE
    }
}
