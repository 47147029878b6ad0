/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

import java.util.ArrayList;
import java.util.List;

public class CurrentRouteInfo {
    public String routeId;
    public List<NavigationNodeDescriptor> nodes = new ArrayList<>();

    public String getRouteId() {
        return routeId;
    }

    public List<NavigationNodeDescriptor> getNodes() {
        return nodes;
    }
}
