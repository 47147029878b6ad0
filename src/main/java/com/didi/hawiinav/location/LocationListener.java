package com.didi.hawiinav.location;

import com.didi.map.state.NavigationState;

/**
 * Receives each location fix of the navigation engine as a navigation state.
 */
public interface LocationListener {

    void onLocation(NavigationState location);
}
