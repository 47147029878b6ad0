/* Stand-in for the detection engine's car-face result bean (alphaonesdk): the screen-capture score and the plate box found in one frame. */
package com.didichuxing.alphaonesdk.databean.carface;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

public class CarFaceResultBean extends DetectResultBean {
    public ScreenResult screen_result;
    public DetectResult detect_result;

    public static class ScreenResult {
        public float car_screen_score;
    }

    public static class DetectResult {
        public Box platebox;
    }

    public static class Box {
        public float score;
    }
}
