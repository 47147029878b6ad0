package com.didi.map.sdk.assistant.ui;

/** The host view of a wake scene: how long, in ms, it still stays on screen. */
public interface WakeSceneView {

    long getRemainTime();
}
