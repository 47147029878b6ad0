/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

import java.util.ArrayList;

public class SearchRouteResultWrapper {
    public ArrayList<CurrentRouteInfo> routes = new ArrayList<>();
    public String errMessage;
    public String recommendInfo;

    public ArrayList<CurrentRouteInfo> getRoutes() {
        return routes;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public String getRecommendInfo() {
        return recommendInfo;
    }
}
