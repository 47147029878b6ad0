package com.didi.map.sdk.assistant.business.scene;

/** The settings a wake scene is entered with. */
public class SceneConfig {

    /** The options of one scene. */
    public static class Options {
    }
}
