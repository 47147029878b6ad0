/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.core.auto;

import com.didi.map.outer.model.animation.Animation;

public interface OnMapAutoCameraExecutor {
    void executeAction(MapAutoCameraDescriptor descriptor, Animation.AnimationListener listener);

    MapAutoCameraDescriptor getContextParam();
}
