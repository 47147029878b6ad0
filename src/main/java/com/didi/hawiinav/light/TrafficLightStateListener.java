/*
 * Callback that receives a traffic light's new integer state along with its info entry.
 */
package com.didi.hawiinav.light;

import com.didi.hawiinav.bubble.TrafficLightInfo;

public interface TrafficLightStateListener {

    void onStateChanged(int newState, TrafficLightInfo entry);
}
