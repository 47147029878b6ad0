package com.didi.hawiinav.bubble;

import android.util.Pair;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;
import com.didi.map.base.bubble.Bubble;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns bubble options into the map's bubble: the position and one side a bitmap option, in the
 * order of their keys, so side 0 is the option under the lowest key.
 */
public final class BubbleFactory {

    private BubbleFactory() {
    }

    /**
     * Fills the given bubble (keeping its id, so the bubble manager can update it) or a new one;
     * null when the options have no bitmap option to draw.
     */
    public static Bubble build(Bubble bubble, BubbleOptions options) {
        if (options == null || options.getBitmapOptions() == null || options.getBitmapOptions().isEmpty()) {
            return null;
        }
        Bubble result = bubble != null ? bubble : new Bubble();
        result.position(options.getPosition());
        result.clearOverlayRects();
        List<Integer> keys = new ArrayList<>(options.getBitmapOptions().keySet());
        Collections.sort(keys);
        for (Integer key : keys) {
            Pair<BaseBubbleBitmapOpt, int[]> pair = options.getBitmapOptions().get(key);
            Bubble.OverlayRect rect = new Bubble.OverlayRect();
            rect.resourcePaths = pair.first;
            result.addOverlayRect(rect);
        }
        return result;
    }
}
