package com.didi.hawiinav.core.guidance.engine;

import com.didi.hawiinav.bubble.TrafficLightInfo;

/** What shows RouteGuidanceManager's items: the traffic-light countdown and the engine's toasts. */
public interface DisplayCallback {
    /** state: 1 shown, 2 updated, 3 hidden (light null). */
    void onTrafficLight(int state, TrafficLightInfo light);

    void onToast(int kind, String text);
}
