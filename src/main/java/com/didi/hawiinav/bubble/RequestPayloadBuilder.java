package com.didi.hawiinav.bubble;

import com.didi.hawiinav.outer.routeplan.RouteRequest;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.NaviRequestParams;
import com.didi.hawiinav.v2.request.params.RouteRequestParams;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The body of a route request: the route server's query (see {@link RouteRequest}) for the ends,
 * pass points, strategy and car, with the request's client and session fields as JSON in its
 * extra parameter. The ends and pass points are taken when the builder is made; the extra is
 * read again on each build, so every attempt sends its own timestamp and nonce.
 */
class RequestPayloadBuilder {

    private final NaviRequestParams naviParams;
    private final RouteRequest request;

    RequestPayloadBuilder(RouteRequestParams routeParams, NaviRequestParams naviParams) {
        this.naviParams = naviParams;
        List<NavLocation> passNodes = new ArrayList<>();
        if (naviParams.getHistoryPoints() != null) {
            for (NaviPoi poi : naviParams.getHistoryPoints()) {
                passNodes.add(new NavLocation(poi));
            }
        }
        NaviPoi start = naviParams.getStartPoint();
        NaviPoi end = naviParams.getEndPoint();
        request = new RouteRequest(start.copy(), end.copy(), naviParams.getType(), false, false,
                routeParams.getRouteStrategy(), "gps", 0f, start.name, end.name, naviParams.carModel,
                false, passNodes);
    }

    byte[] build() {
        request.setExtraParam(new Gson().toJson(naviParams));
        String query = request.buildUrl(false, naviParams.getType(), null);
        return query == null ? new byte[0] : query.substring(1).getBytes(StandardCharsets.UTF_8);
    }
}
