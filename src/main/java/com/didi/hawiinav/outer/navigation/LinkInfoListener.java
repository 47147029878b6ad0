package com.didi.hawiinav.outer.navigation;

import com.didi.hawiinav.core.engine.callback.LinkReport;

/**
 * Told when the engine reports the road link under the car.
 */
public interface LinkInfoListener {
    void onLinkInfo(LinkReport.LinkInfo linkInfo);
}
