/*
 * Stand-in for the cross-platform engines' telemetry library (see model.TrackModel): each report
 * becomes one Omega event carrying the model's and the step's fields.
 */
package com.didi.crossplatform.track;

import com.didi.crossplatform.track.model.EngineItem;
import com.didi.crossplatform.track.model.TrackModel;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class EngineTracker {

    static final String EVENT_ID = "tech_cross_platform_engine";

    private final TrackModel model;

    public EngineTracker(TrackModel model) {
        this.model = model;
    }

    public void trackIndicator(EngineItem.CommonIndicator indicator, boolean isSuccess, String status, long costTime) {
        EngineItem item = new EngineItem();
        item.scene = indicator.name().toLowerCase();
        item.isSuccess = isSuccess;
        item.status = status;
        item.costTime = costTime;
        trackItem(item);
    }

    /** The start of a step, with the caller's extra fields. */
    public void trackStart(EngineItem.CommonIndicator indicator, Map<String, Object> extra) {
        EngineItem item = new EngineItem();
        item.scene = indicator.name().toLowerCase();
        item.status = "start";
        Map<String, Object> attrs = attrs(item);
        attrs.putAll(extra);
        OmegaSDK.trackEvent(EVENT_ID, attrs);
    }

    /** The end of a step: whether it worked, the error if not, and the caller's extra fields. */
    public void trackEnd(EngineItem.CommonIndicator indicator, boolean isSuccess, String errorMsg, int errorCode,
                         Map<String, Object> extra) {
        EngineItem item = new EngineItem();
        item.scene = indicator.name().toLowerCase();
        item.isSuccess = isSuccess;
        item.status = "end";
        Map<String, Object> attrs = attrs(item);
        attrs.put("error_msg", errorMsg);
        attrs.put("error_code", errorCode);
        attrs.putAll(extra);
        OmegaSDK.trackEvent(EVENT_ID, attrs);
    }

    public void trackItem(EngineItem item) {
        OmegaSDK.trackEvent(EVENT_ID, attrs(item));
    }

    private Map<String, Object> attrs(EngineItem item) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("engine", model.engine);
        attrs.put("bundle_id", model.bundleId);
        attrs.put("bundle_version", model.bundleVersion);
        attrs.put("scene", item.scene);
        attrs.put("scene_id", item.sceneId);
        attrs.put("is_success", item.isSuccess ? 1 : 0);
        attrs.put("status", item.status);
        attrs.put("cost_time", item.costTime);
        attrs.put("engine_version", model.engineVersion);
        attrs.put("resource", model.resource);
        return attrs;
    }
}
