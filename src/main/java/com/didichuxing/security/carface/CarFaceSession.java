package com.didichuxing.security.carface;

import com.didichuxing.alphaonesdk.databean.carface.CarFaceResultBean;

/** One car-face capture: the detection strategies score its frames and keep the best ones. */
public class CarFaceSession {

    /** A frame kept for its score: the detection result and the frame's image. */
    public static class ScoredResult {
        public final CarFaceResultBean result;
        public final byte[] image;

        public ScoredResult(CarFaceResultBean result, byte[] image) {
            this.result = result;
            this.image = image;
        }
    }
}
