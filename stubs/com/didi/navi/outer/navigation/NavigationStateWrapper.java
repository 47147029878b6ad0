/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

import java.util.ArrayList;

public class NavigationStateWrapper {
    public int errorCode;
    public int type;

    public void setType(int type) {
        this.type = type;
    }
    public ArrayList<CurrentRouteInfo> routes = new ArrayList<>();

    public int getErrorCode() {
        return errorCode;
    }

    public ArrayList<CurrentRouteInfo> getRoutes() {
        return routes;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setRoutes(ArrayList<CurrentRouteInfo> routes) {
        this.routes = routes;
    }
}
