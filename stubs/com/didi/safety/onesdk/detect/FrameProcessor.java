/*
 * Stand-in for the detection engine's frame processor: the engine and its models are not on this
 * machine. Each frame is answered at once with an empty result (nothing found), through the
 * controller's onDetectResult.
 */
package com.didi.safety.onesdk.detect;

import com.didi.safety.onesdk.capture.frame.FrameListener;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;

public class FrameProcessor {
    private final FrameListener listener;

    public FrameProcessor(FrameListener listener) {
        this.listener = listener;
    }

    public void process(byte[] data, int width, int height, int[] detectTypes, float[] thresholds,
                        int[] detectOptions, int rotation) {
        listener.onDetectResult(data, new DetectResultBean());
    }
}
