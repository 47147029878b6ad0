package com.didi.safety.onesdk.listener;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

/** Hears each detected frame and the detection's result for it (null when detection is skipped). */
public interface DetectListener {
    void onDetectResult(byte[] data, DetectResultBean result);
}
