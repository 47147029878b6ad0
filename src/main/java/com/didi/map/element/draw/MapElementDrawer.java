package com.didi.map.element.draw;

import com.didi.common.map.Map;
import com.didi.map.element.draw.model.SceneInfo;

/**
 * Draws the park area and walk-guide elements of one page on a map: each draw leaves the scene
 * drawn before and enters a new one.
 */
public class MapElementDrawer {

    private final Map map;
    private final String entranceType;
    private ElementScene scene;

    public MapElementDrawer(Map map, String entranceType) {
        this.map = map;
        this.entranceType = entranceType;
    }

    public void draw(SceneInfo sceneInfo) {
        clear();
        scene = new MapElementDrawScene(map, entranceType);
        scene.onEnter(sceneInfo);
    }

    public void clear() {
        if (scene != null) {
            scene.onLeave();
            scene = null;
        }
    }
}
