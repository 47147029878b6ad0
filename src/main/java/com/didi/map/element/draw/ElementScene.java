/*
 * Lifecycle for map scenes: onEnter starts one with its SceneInfo, onLeave ends it.
 */
package com.didi.map.element.draw;

import com.didi.map.element.draw.model.SceneInfo;

public interface ElementScene {

    void onEnter(SceneInfo sceneInfo);

    void onLeave();
}
