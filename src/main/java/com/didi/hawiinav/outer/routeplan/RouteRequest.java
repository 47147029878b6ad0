/*
 * Extends the route-planning parameters with a park version, traffic ratio, extra parameter string
 * and reroute byte blobs, and turns them into a URL query string. buildUrl first checks that both
 * endpoints exist and each has a point or a name, returning null otherwise. It then has
 * RouteParamBuilder append the parameter groups in a fixed order and adds flags read from app, map
 * and region settings. Last comes a park_v value derived from the driver request's error code and
 * message. Setters must run before buildUrl for their values to reach the URL.
 */
package com.didi.hawiinav.outer.routeplan;

import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.common.utils.AppUtils;
import com.didi.hawiinav.core.model.car.CarRouteConfig;
import com.didi.hawiinav.bubble.NavLocation;
import com.didi.hawiinav.outer.request.RouteParamBuilder;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.common.ApolloHawaii;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.RegionUtil;

import java.util.List;

public class RouteRequest extends RouteInfo {

    /**
     * Sent unchanged as ngFlag in every URL built here.
     */
    public static final int NG_FLAG = 4;
    /**
     * Passed with trafficRatio to appendWeight, separately from the park_v value that buildUrl
     * derives from the driver request.
     */
    protected int parkVersion = 0;
    protected float trafficRatio = 0.0f;
    /**
     * Empty by default, so appendExtra receives an empty string rather than null unless
     * setExtraParam is given null.
     */
    protected String extraParam = "";
    /** A reroute's segment info (of the route left) and event data (of the route headed to). */
    protected byte[] segmentInfo;
    /**
     * Both arrays are stored by reference, so later changes made by the caller show through.
     */
    protected byte[] eventData;

    public RouteRequest(com.didi.hawiinav.route.data.RouteInfo from, com.didi.hawiinav.route.data.RouteInfo to, int searchType,
                        boolean avoidTolls, boolean extraOption, int strategy, String provider, float weight,
                        String fromName, String toName, int carType, boolean extendedFlag,
                        List<NavLocation> passNodes) {
        super(from, to, searchType, avoidTolls, extraOption, strategy, provider, weight, fromName, toName, carType, extendedFlag, passNodes);
    }

    public RouteRequest(com.didi.hawiinav.route.data.RouteInfo from, com.didi.hawiinav.route.data.RouteInfo to, int searchType,
                        boolean avoidTolls, boolean extraOption, int strategy, String provider, float weight,
                        String fromName, String toName, int carType, boolean extendedFlag,
                        List<NavLocation> passNodes, String extraInfo) {
        // Passes hasParams false, whereas the first constructor's super call sets it true.
        super(from, to, searchType, avoidTolls, extraOption, strategy, provider, weight, fromName, toName, carType, extendedFlag, passNodes, false, extraInfo);
    }

    public void setParkVersion(int version) {
        this.parkVersion = version;
    }

    public void setTrafficRatio(float trafficRatio) {
        this.trafficRatio = trafficRatio;
    }

    public void setExtraParam(String extra) {
        this.extraParam = extra;
    }

    public void setSegmentInfo(byte[] segmentInfo) {
        this.segmentInfo = segmentInfo;
    }

    public byte[] getSegmentInfo() {
        return segmentInfo;
    }

    public void setEventData(byte[] eventData) {
        this.eventData = eventData;
    }

    public byte[] getEventData() {
        return eventData;
    }

    public int getParkVersion() {
        return parkVersion;
    }

    public float getTrafficRatio() {
        return trafficRatio;
    }

    @Override
    public String buildUrl(boolean isWayout, int searchType, DriverRouteParamReq req) {
        // Validation runs before any building, so an invalid request yields null and no partial
        // string. An endpoint passes with either a point or a non-empty name.
        if (from == null || to == null) {
            HWLog.i("hw", "NavigationPlanParamWrapperJson getUrl from == null || to == null");
            return null;
        }
        if (from.point == null && StringUtil.isEmpty(from.name)) {
            HWLog.i("hw", "NavigationPlanParamWrapperJson getUrl from.point == null && StringUtil.isEmpty(from.name)");
            return null;
        }
        if (to.point == null && StringUtil.isEmpty(to.name)) {
            HWLog.i("hw", "NavigationPlanParamWrapperJson getUrl to.point == null && StringUtil.isEmpty(to.name)");
            return null;
        }

        StringBuffer param = new StringBuffer();

        // Each builder call writes into the same buffer, so this order fixes the order of
        // parameters in the query.
        RouteParamBuilder.appendProvider(param, provider);
        RouteParamBuilder.appendStart(param, from, searchType);
        RouteParamBuilder.appendDest(param, to, searchType);
        RouteParamBuilder.appendTrafficOptions(param);
        RouteParamBuilder.appendStrategy(param, strategy, carType);
        RouteParamBuilder.appendPassNodes(param, passNodes, searchType);
        RouteParamBuilder.appendWeight(param, weight, parkVersion, trafficRatio);
        RouteParamBuilder.appendExtra(param, extraParam);
        RouteParamBuilder.appendDdfp(param, MapUtil.getDDFP()); // ddfp
        // multi and vector are always sent as 0 or 1, while onlylite and need_mjo appear only when
        // their condition holds.
        if (AppUtils.isMultiRouteEnabled()) {
            param.append("&multi=1");
        } else {
            param.append("&multi=0");
        }
        param.append("&protocol=pb&v=" + CarRouteConfig.protocolVersion); // 协议版本
        // rt carries only the search type's magnitude. For example, searchType -2 gives rt=2.
        param.append("&rt=" + Math.abs(searchType));
        param.append("&ngFlag=" + NG_FLAG);

        if (RegionUtil.isGangAoTai()) {
            param.append("&onlylite=1");
            HWLog.i("hw", "NavigationPlanParamWrapperJson getUrl gangaotai true");
        } else {
            HWLog.i("hw", "NavigationPlanParamWrapperJson getUrl gangaotai false");
        }
        param.append("&camera_display=1");

        if (ApolloHawaii.MJO_ENABLED) {
            param.append("&need_mjo=1");
        }
        //高德还是滴滴矢量地图接口
        if(AppUtils.useVectorMap) {
            param.append("&vector=1");
        } else {
            param.append("&vector=0");
        }

        // With req null the URL has no park_v at all.
        if (req != null) {
            // This local value is derived from req and shadows the parkVersion field, which was
            // already used in appendWeight.
            int parkVersion = computeParkVersion(req.errno, req.errors);
            param.append("&park_v=");
            param.append(parkVersion);
            HWLog.i("park_v", "NavigationPlannerParamWrapperJson--search--isWayout:" + isWayout + " searchType:" + searchType + " parkVersion:" + parkVersion);
        }
        return "?token=TOKEN_PLACEHOLDER&q=test&strategy=2&fm=1" + param.toString();
    }

    // 1 for code 30023, or for a non-empty message unless the code is 259; 0 otherwise
    private int computeParkVersion(int errno, String errors) {
        int version = 0;
        if (30023 == errno) {
            version = 1;
        } else if (!TextUtils.isEmpty(errors))
        {
            if (259 != errno) {
                version = 1;
            }
        }
        return version;
    }

}
