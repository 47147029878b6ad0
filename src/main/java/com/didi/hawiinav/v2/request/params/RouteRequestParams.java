package com.didi.hawiinav.v2.request.params;

/**
 * What the business asks of a route request: its business type, which picks the route server's
 * endpoint, and the route strategy the driver chose.
 */
public class RouteRequestParams {

    private int businessType;
    private int routeStrategy;

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getRouteStrategy() {
        return routeStrategy;
    }
}
