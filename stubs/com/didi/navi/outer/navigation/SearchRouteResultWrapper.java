/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

import java.util.ArrayList;

public class SearchRouteResultWrapper {
    public ArrayList<CurrentRouteInfo> routes = new ArrayList<>();
    public String errMessage;
    public String recommendInfo;
    public String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public static class Builder {
        private final SearchRouteResultWrapper wrapper = new SearchRouteResultWrapper();

        public Builder setRoutes(ArrayList<CurrentRouteInfo> routes) {
            wrapper.routes = routes;
            return this;
        }

        public Builder setErrorCode(String errorCode) {
            wrapper.errorCode = errorCode;
            return this;
        }

        public Builder setRecommendInfo(String recommendInfo) {
            wrapper.recommendInfo = recommendInfo;
            return this;
        }

        public SearchRouteResultWrapper build() {
            return wrapper;
        }
    }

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
