package com.didi.map.sdk.assistant.nav;

/** The page name the assistant's server knows a scene by. */
public final class SceneMapper {
    private SceneMapper() {
    }

    /** The navigation scene is the server's navi page; any other scene is named as it is. */
    public static String map(String sceneId) {
        if (sceneId == null || sceneId.startsWith("navi")) {
            return "navi_page";
        }
        return sceneId;
    }
}
