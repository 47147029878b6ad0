/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

import com.didi.navi.core.model.NavArrivedEventBackInfo;

/** Events of a passenger-side navigation; each call does nothing unless overridden. */
public interface NaviEventListener {
    default void onArrived(NavArrivedEventBackInfo info) {
    }

    default void onRouteChanged(String reason, NaviRoute route, NaviError error) {
    }
}
