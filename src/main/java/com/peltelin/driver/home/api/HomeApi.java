/*
 * Sends the home screen's network requests through the shared NetManager, each built with a path,
 * the worker thread type and its parameters. Every method throttles itself with its own static
 * timestamp. A call within 1000 ms of that method's last sent request returns null and sends
 * nothing, and the other methods are not affected. The timestamp is stored before sending, so a
 * request that later fails still blocks a retry for a second.
 */
package com.peltelin.driver.home.api;

import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.CityInfo;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.ResponseListener;
import com.didi.sdk.foundation.net.NetRequest;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.home.model.HomeLocNetResponse;
import com.peltelin.driver.home.model.HomePopInfo;
import com.peltelin.driver.home.model.HomeRewardInfo;
import com.peltelin.driver.home.model.NIndexMenuResponse;

public class HomeApi {

    /**
     * Each of these four timestamps holds the wall-clock millis of one method's last sent request.
     * Zero means nothing has been sent yet, so the first call skips the time comparison and sends.
     */
    private static long lastIndexRequestTime;

    private static long lastActivitiesRequestTime;

    private static long lastGeoReverseRequestTime;

    private static long lastHeatMapRequestTime;

    // 距上次请求不足 1 秒时不再发请求，直接返回 null
    public static Object fetchIndexMenu(boolean simulateSimple, ResponseListener<NIndexMenuResponse> callback) {
        long now = System.currentTimeMillis();
        if (lastIndexRequestTime != 0 && now - lastIndexRequestTime <= 1000) {
            return null;
        }
        lastIndexRequestTime = now;
        return NetManager.getInstance().send(new NetRequest.NetRequestBuilder()
                .setPath("dIndex/index")
                .setThreadType(ThreadType.WORKER)
                .build(), callback);
    }


    public static Object fetchActivities(NetCallback<HomeRewardInfo> callback) {
        long now = System.currentTimeMillis();
        // Same throttle as the index menu. With a last send at 5000 ms, a call at 5800 gives 800
        // <= 1000 and returns null, while one at 6001 gives 1001 and sends. Calls exactly 1000 ms
        // apart are still skipped.
        if (lastActivitiesRequestTime != 0 && now - lastActivitiesRequestTime <= 1000) {
            return null;
        }
        lastActivitiesRequestTime = now;
        return NetManager.getInstance().send(
                new NetRequest.NetRequestBuilder()
                        .setPath("dGetIndexActs/index")
                        .setThreadType(ThreadType.WORKER)
                        .addParam("send_time", AccountManager.getInstance().getTimeInfo().getServerTime()*1000L)
                        .addParam("resource_name", "d_swan_banner")
                        .build(), callback);
    }

    public static Object fetchGeoReverse(NetCallback<HomeLocNetResponse> callback) {
        long now = System.currentTimeMillis();
        if (lastGeoReverseRequestTime != 0 && now - lastGeoReverseRequestTime <= 1000) {
            return null;
        }
        lastGeoReverseRequestTime = now;

        return NetManager.getInstance().send(new NetRequest.NetRequestBuilder()
                .setPath("dGeoReverse/index")
                .setThreadType(ThreadType.WORKER)
                .addParam("data_tag", "poi")
                .build(), callback);
    }

    public static Object fetchHeatMap(NetCallback<HomePopInfo> callback) {
        long now = System.currentTimeMillis();
        if (lastHeatMapRequestTime != 0 && now - lastHeatMapRequestTime <= 1000) {
            return null;
        }
        lastHeatMapRequestTime = now;
        // Uses the same path as fetchGeoReverse; only data_tag, city_id and the optional position
        // tell the two requests apart.
        NetRequest.NetRequestBuilder builder = new NetRequest.NetRequestBuilder()
                .setPath("dGeoReverse/index")
                .addParam("city_id", CityInfo.getInstance().getCityId())
                .setThreadType(ThreadType.WORKER)
                .addParam("data_tag", "heat_map");


        // Latitude and longitude are added only when the location setting is enabled and a last
        // location exists; otherwise the request carries the city id alone.
        if (UserSession.getInstance().getLocationSetting().isEnabled()) {
            DIDILocation latLon = LocationService.getInstance().getLastLocation();
            if (latLon != null) {
                builder.addParam("lat", latLon.getLatitude());
                builder.addParam("lng", latLon.getLongitude());
            }
        }


        return NetManager.getInstance().send(builder.build(), callback);
    }
}
