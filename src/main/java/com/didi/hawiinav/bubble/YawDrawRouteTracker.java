/*
 * Times one request-to-result interval and reports it as a single analytics event. start records
 * the index and the trigger time. finish stamps the receive time, computes the difference and
 * sends the event. start must come first; otherwise the trigger time stays 0 or keeps a previous
 * run's value.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawaii.utils.HWSystem;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * 偏航后，请求并绘制到开始绘制的路线Tracker统计
 */
public class YawDrawRouteTracker {

    private long triggerTime;
    private long receiveTime;
    private long diffTime;
    private int index;

    public void start(int idx) {
        this.index = idx;
        this.triggerTime = HWSystem.currentTime();
    }

    public void finish(String routeId, boolean isSuccess, String code) {
        this.receiveTime = HWSystem.currentTime();
        // A trigger at 1000 and a receive at 1350 give a diff_time of 350, in HWSystem.currentTime
        // units.
        this.diffTime = receiveTime - triggerTime;

        report(routeId, isSuccess, code);
    }

    private void report(String routeId, boolean isSuccess, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("idx", this.index);
        params.put("routid", routeId);
        params.put("trigger_time", this.triggerTime);
        params.put("receive_time", this.receiveTime);
        params.put("diff_time", this.diffTime);
        // Success is reported as 1 and failure as 0.
        params.put("result", isSuccess ? 1 : 0);
        params.put("code", code);

        OmegaSDK.trackEvent("pub_map_navi_yaw_drawroute_bt", params);
    }

}
