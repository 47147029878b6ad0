package com.didi.map.element.draw.model;

import com.didi.common.map.overlay.Overlay;
import com.didi.map.element.draw.parkline.ParkLineDrawParam;

import java.util.List;

/**
 * What a map element scene is entered with: the park-line request and its context, and who is
 * told of the walk-guide markers that were drawn.
 */
public class SceneInfo extends ParkLineDrawParam {

    public WalkGuideListener walkGuideListener;

    public interface WalkGuideListener {

        void onSuccess(List<Overlay> markers);

        void onFail();
    }
}
