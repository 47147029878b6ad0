/*
 * Builds route-search and traffic-status requests, sends them over HTTP and turns the protobuf
 * answers into RouteResult or JsonRouteResponse objects. Searches go from planRoute, fetchRoute or
 * fetchRouteOnce through fetchRouteRaw, which assembles a query string, to doRouteGet, which
 * either sends a GET or posts a DriverOrderRouteReq carrying that string. PbParser then splits the
 * answer bytes into NavRoutes, which are wrapped as RouteStep objects. Traffic requests go through
 * buildTrafficRequest, fetchTraffic and parseTrafficResponse. Later searches share the primary and
 * secondary params, the stored pass and GPS points and the flags written by buildRequest, and
 * callbacks to the navigation wrapper are posted to the main thread.
 */
package com.didi.hawiinav.outer.planner;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.HWStringUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.bubble.AttachResult;
import com.didi.hawiinav.bubble.PbParser;
import com.didi.hawiinav.bubble.NavBubbleInfo;
import com.didi.hawiinav.bubble.NavLocation;
import com.didi.hawiinav.base.NavigationFlag;
import com.didi.hawiinav.bubble.OverlayRequest;
import com.didi.hawiinav.bubble.RouteSegment;
import com.didi.hawiinav.bubble.MapHelper;
import com.didi.hawiinav.bubble.TimeWindow;
import com.didi.hawiinav.common.utils.AppUtils;
import com.didi.hawiinav.common.utils.LocationConverter;
import com.didi.hawiinav.common.utils.LaneVoiceUtils;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.outer.routeplan.RouteRequest;
import com.didi.hawiinav.route.data.PassPoint;
import com.didi.hawiinav.route.data.RouteInfo;
import com.didi.hawiinav.route.model.NavRoute;
import com.didi.hawiinav.search.NavRouteParam;
import com.didi.map.MapApolloHawaii;
import com.didi.map.common.utils.ByteUtils;
import com.didi.map.common.utils.MapCommonUtils;
import com.didi.map.constant.MapConstants;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.JsonRouteUtils;
import com.didi.navi.outer.navigation.CurrentRouteInfo;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.NavRequestUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocationCache;
import com.didi.util.ErrorReporter;
import com.google.gson.GsonBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.googlecode.protobuf.format.JsonFormat;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import order_route_api_proto.Basic;
import order_route_api_proto.OrderRouteApi;

/**
 * Parameter accessors are synchronized on the instance, fetchRoute waits on the same monitor, and
 * arriveDestination sends its request from a separate thread, so more than one thread can reach
 * doRouteGet.
 */
public class NavigationPlanner {
  /**
   * Upper bound on how many recent locations are read from LocationCache when doRouteGet and
   * buildTrajs build the history trajectory.
   */
  private static final int MAX_NUM_HISTORY_POINT = 20;
  /**
   * Taken from the wrapper when one is given, otherwise created here; supplies start and end
   * points, coorStart, yaw data and switch state to URLs and protobufs, and receives the car type
   * and order id from doRouteGet.
   */
  private final NavigationFlag navFlag;
  private final NavigationWrapper_V2 navWrapper;
  /**
   * Chooses eventType 0 (true) or 2 (false) in doRouteGet for reqKeys that have no event type of
   * their own.
   */
  private boolean trafficEnabled;
  /**
   * Written by buildRequest and reused as-is by every later fetchRouteOnce.
   */
  private boolean forceRefresh;
  /**
   * Owned copy of the last setPassPoints input; each built query gets fresh copies of these points
   * in its latLngs.
   */
  private List<LatLng> passPoints;
  /**
   * Read through getPrimaryParams or getSecondaryParams, which fall back to each other.
   */
  private com.didi.navi.outer.json.JsonRouteRequest primaryParams;
  private com.didi.navi.outer.json.JsonRouteRequest secondaryParams;
  /**
   * Held by reference, not copied; buildRequest attaches it to the query when non-null.
   */
  private List<GpsPoint> gpsPoints;
  private boolean isNavi;
  /**
   * Set from outside through setRouteChanged; fetchRoute checks it to stop polling.
   */
  private boolean routeChanged = false;
  /**
   * Time of the last successful reqKey 6 post; doRouteGet drops reqKey 5 posts made within 30
   * seconds of it.
   */
  private long lastMapSyncTime;
  /**
   * Written with the current time on each order-route post in doRouteGet.
   */
  private long lastRequestTime;
  /**
   * 0 when buildRequest is asked for real params, otherwise 2; passed into each RouteRequest built
   * here.
   */
  private int searchFlag;
  private String sceneTag;
  private final int maxRetries = 4;
  /**
   * Main-looper handler used to hand route, traffic-event and icon data to the wrapper on the main
   * thread.
   */
  Handler mainHandler;

  /**
   * Thread of the most recent arriveDestination call; a new call interrupts it and replaces it.
   */
  private Thread arriveThread;

  /**
   * Starts with traffic enabled, no pass or GPS points and zero sync and request times.
   */
  public NavigationPlanner(NavigationWrapper_V2 wrapper, boolean lazy) {
    this.lastMapSyncTime = 0;
    this.lastRequestTime = 0;
    this.trafficEnabled = true;
    this.passPoints = null;
    this.gpsPoints = null;
    this.mainHandler = new Handler(Looper.getMainLooper());
    this.navWrapper = wrapper;

    // With a wrapper, its flag object is used, so setCarType and setOrderId calls made here act on
    // that object; without one, lazy only configures a private flag.
    if (wrapper != null)
      this.navFlag = wrapper.getNavigationFlag();
    else
      this.navFlag = new NavigationFlag(lazy);
  }

  /**
   * Returns the primary params, falls back to the secondary ones and returns null only when both
   * are unset; most request paths read through this.
   */
  public synchronized com.didi.navi.outer.json.JsonRouteRequest getPrimaryParams() {
    if (this.primaryParams != null) {
      return this.primaryParams;
    } else if (this.secondaryParams != null) {
      return this.secondaryParams;
    } else {
      return null;
    }
  }

  /**
   * Mirror of getPrimaryParams: secondary first, primary as fallback.
   */
  public synchronized com.didi.navi.outer.json.JsonRouteRequest getSecondaryParams() {
    if (this.secondaryParams != null) {
      return this.secondaryParams;
    } else if (this.primaryParams != null) {
      return this.primaryParams;
    } else {
      return null;
    }
  }

  public synchronized void setPrimaryParams(com.didi.navi.outer.json.JsonRouteRequest param) {
    this.primaryParams = param;
  }

  public synchronized void setSecondaryParams(com.didi.navi.outer.json.JsonRouteRequest param) {
    this.secondaryParams = param;
  }

  public void setTrafficEnabled(boolean flag) {
    this.trafficEnabled = flag;
  }

  /**
   * The stored list is cleared before the empty check, so a null or empty argument removes all
   * earlier pass points; otherwise the elements are copied and the caller's list is not kept.
   */
  public void setPassPoints(List<LatLng> list) {
    if (this.passPoints != null) {
      this.passPoints.clear();
    }

    if (list == null || list.size() == 0) return;

    if (this.passPoints == null) {
      this.passPoints = new ArrayList<>();
    }

    this.passPoints.addAll(list);
  }

  /**
   * Empties the previously stored list object, which is the caller's own earlier list, then keeps
   * the new list by reference; null is accepted.
   */
  public void setGpsPoints(List<GpsPoint> list) {
    if (this.gpsPoints != null)
      this.gpsPoints.clear();

    this.gpsPoints = list;
  }

  /**
   * Builds the request, runs one non-real-param search with reqKey 4 and converts the answer. With
   * searchType 0, fetchRouteRaw sends reqKey 1 to doRouteGet, so the event type is 0 when traffic
   * is enabled and 2 when it is not. Only searchType 0 writes the success or failure log entries.
   */
  public com.didi.hawiinav.outer.navigation.RouteResult planRoute(Context context, LatLng start, LatLng dest, float startAngle, boolean forceRefresh, boolean fromMap, boolean wantRealParams, boolean wantMultiRoutes, List<LatLng> passpoints, int accuracy, float speed, String sceneTag, int searchType, int passFork, String routeScene, long lastRouteId, boolean useSecondaryParams, int retryCount, String rankerJson, boolean needBestJamRoute) throws Exception {
    RouteRequest request = buildRequest(start, dest, startAngle, forceRefresh, fromMap, wantRealParams, wantMultiRoutes,
        passpoints, accuracy, speed, sceneTag);

    OverlayRequest result = fetchRouteRaw(4, request, false, searchType, passFork, routeScene, lastRouteId, useSecondaryParams, retryCount, rankerJson, needBestJamRoute);

    // Car types 5 to 8 tag the log entries with the same label that sceneName returns for car type
    // 5; any other type logs a null source.
    com.didi.navi.outer.json.JsonRouteRequest param = getPrimaryParams();
    String reqSource = null;
    if ( param != null
        && param.getPrimaryParams() != null
        && ( param.getPrimaryParams().carType == 5
        || param.getPrimaryParams().carType == 6
        || param.getPrimaryParams().carType == 7
        || param.getPrimaryParams().carType == 8)) {
      reqSource = "heat";
    }

    // Null covers a missing query or params, an empty URL, a dropped request and an empty answer
    // body alike.
    if (result == null) {
      if (searchType == 0) {
        NavRequestUtils.RouteLogUtils.logSearchFailed(reqSource, "");
      }
      return null;
    }

    if (searchType == 0)
      NavRequestUtils.RouteLogUtils.logSearchResult(String.valueOf(result.priority), reqSource);

    // The raw answer, its tag and its priority are copied before the payload is checked, so a
    // caller sees the return code even when no routes follow.
    RouteSegment payload = result.config;
    com.didi.hawiinav.outer.navigation.RouteResult routeResult = new com.didi.hawiinav.outer.navigation.RouteResult();
    routeResult.response = result.response;
    routeResult.message = result.tag;
    routeResult.retCode = result.priority;

    if (payload == null) {
      return routeResult;
    }
    try {
      // Code 7 yields an empty, non-null route list with the route type set; any code other than 2
      // or 7, or a null or empty list, leaves routes unset.
      if (payload.code == 7) {
        routeResult.routeType = payload.flag;
        routeResult.routes = new ArrayList<>(0);
        return routeResult;
      } else if (payload.code != 2) {
        return routeResult;
      } else if (payload.routes == null) {
        return routeResult;
      } else {
        int len = payload.routes.size();
        if (len == 0) {
          return routeResult;
        }
        ArrayList<com.didi.hawiinav.outer.navigation.RouteStep> routes = new ArrayList<>(len);
        // Null NavRoute entries are skipped, so the RouteStep list can be shorter than the parsed
        // list.
        for (int i = 0; i < len; i++) {
          NavRoute data = payload.routes.get(i);
          if (data == null) {
            continue;
          }
          com.didi.hawiinav.outer.navigation.RouteStep unit = new com.didi.hawiinav.outer.navigation.RouteStep(data);
          routes.add(unit);
        }
        routeResult.routes = routes;
        routeResult.routeType = payload.flag;
      }

    } catch (Exception e) {
      // An error while wrapping routes is only reported when the answer carried a message, and the
      // partly filled result is then returned; otherwise the exception reaches the caller.
      if (!TextUtils.isEmpty(routeResult.message)) {
        ErrorReporter.report(e);
      } else {
        throw e;
      }
    }
    return routeResult;
  }

  /**
   * Besides building the query, it stores forceRefresh, fromMap as isNavi, sceneTag and searchFlag
   * in fields that fetchRouteOnce reuses. Start and destination are copied into new LatLngs.
   */
  public RouteRequest buildRequest(LatLng start, LatLng
      dest, float angle, boolean forceRefresh, boolean fromMap, boolean wantRealParams, boolean wantMultiRoutes, List<LatLng>
      passpoints, int accuracy, float speed, String sceneTag) {
    this.forceRefresh = forceRefresh;
    this.isNavi = fromMap;
    this.sceneTag = sceneTag;
    RouteInfo startInfo = new RouteInfo();
    startInfo.point = new LatLng(start);
    RouteInfo endInfo = new RouteInfo();
    endInfo.point = new LatLng(dest);
    // Example: wantRealParams true gives searchFlag 0, false gives 2.
    if (wantRealParams)
      searchFlag = 0;
    else
      searchFlag = 2;
    // The passpoints argument becomes the query's NavLocation list, skipping null entries; a null
    // or empty argument leaves that list null. The stored passPoints field goes separately into
    // latLngs.
    List<NavLocation> list = null;
    if (passpoints != null) {
      int len = passpoints.size();
      if (len > 0) {
        list = new ArrayList<>();
        for (int i = 0; i < len; i++) {
          LatLng point = passpoints.get(i);
          if (point != null) {
            RouteInfo info = new RouteInfo();
            info.point = new LatLng(point);
            list.add(new NavLocation(info));
          }
        }
      }
    }

    // The route-id and offset slots that fetchRouteOnce fills (40, start and end route ids,
    // offset) are passed here as 0 and empty strings.
    RouteRequest query = new RouteRequest(startInfo, endInfo, searchFlag, this.forceRefresh, this.isNavi, 0,
        "", angle, "", "", 0,
        wantMultiRoutes, list, this.sceneTag);
    query.setAccuracy(accuracy);
    query.setSpeed(speed);
    // latLngs is emptied first so it ends up holding only this planner's stored pass points, each
    // as a fresh copy.
    query.latLngs.clear();
    if (this.passPoints != null) {
      int numPoints = this.passPoints.size();
      for (int i = 0; i < numPoints; i++) {
        LatLng pt = new LatLng(this.passPoints.get(i));
        query.latLngs.add(pt);
      }
    }

    // The stored GPS list is shared with the query by reference.
    if (this.gpsPoints != null) {
      query.gpsPoints = this.gpsPoints;
    }
    return query;
  }

  /**
   * Polls only when reqKey is 0. Each pass calls fetchRouteOnce with the same arguments, and the
   * loop ends on a null result, any code other than 30009, a non-empty route list, or routeChanged
   * being true.
   */
  public com.didi.hawiinav.outer.navigation.RouteResult fetchRoute(int reqKey, NavRoute start,
                                   NavRoute end, int searchType, long lastRouteId, int retryCount, GpsPoint curPos, int offset) {

    com.didi.hawiinav.outer.navigation.RouteResult result;

    // Retries every 3 seconds while the server answers 30009 without any route.
    while (true) {
      result = fetchRouteOnce(start, end, searchType, lastRouteId, retryCount, curPos, offset);
      // A non-zero reqKey returns the first answer without polling.
      if (reqKey != 0 || result == null || result.retCode != 30009) {
        break;
      }

      if (result.routes != null && result.routes.size() > 0) {
        break;
      }

      if (isRouteChanged()) break;

      // wait releases the planner's monitor during the pause, so the synchronized parameter
      // accessors stay usable, and a notify on this object ends the pause early.
      try {
        synchronized (this) {
          wait(3000);
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
        // Restores the interrupt flag and stops polling, returning the last answer.
        Thread.currentThread().interrupt();
        break;
      }
    }

    // A 31005 answer is only logged here; the caller receives it unchanged.
    if (result != null && result.retCode == 31005) {
      LaneVoiceUtils.log("route answer 31005");
    }
    return result;
  }

  /**
   * Returns null when the bytes are not a TrafficStatusRes or when ret is non-zero. Otherwise it
   * copies expiry, server time and ETAs, logs the event, extend and navi-event bytes and saves the
   * navi-event bytes, then re-parses those bytes with PbParser to split the routes around routeId.
   */
  public com.didi.navi.outer.json.JsonRouteResponse parseTrafficResponse(String routeId, byte[] response) {
    com.didi.navi.outer.json.JsonRouteResponse parseResponse = new com.didi.navi.outer.json.JsonRouteResponse();
    // A parse failure is only printed; the null check below then returns null.
    OrderRouteApi.TrafficStatusRes res = null;
    try {
      res = OrderRouteApi.TrafficStatusRes.parseFrom(response);
    } catch (InvalidProtocolBufferException e) {
      e.printStackTrace();
    }

    if (res == null) return null;

    int ret = res.getRet();
    if (ret != 0) {
      return null;
    }

    // Example: ret 0 with two optional routes gives two JsonRouteItems, each holding its route id
    // and its ETA list in seconds.
    parseResponse.rainbowExpireTime = res.getRainbowExpireTimeMS();
    parseResponse.serverTimestamp = res.getServerTimestampNS();
    if (res.getEtasList() != null) {
      parseResponse.etas = res.getEtasList();
    }

    if (res.getOpRouteResCount() > 0) {
      parseResponse.opRoutes = new ArrayList<>(2);
      for (Basic.OptionalRouteRes route : res.getOpRouteResList()) {

        com.didi.navi.outer.json.JsonRouteResponse.JsonRouteItem item = new com.didi.navi.outer.json.JsonRouteResponse.JsonRouteItem();
        item.routeId = route.getRouteId();
        item.etaSecList = route.getEtaSecList();
        parseResponse.opRoutes.add(item);
      }
    }

    if (res.getEvent() != null) {
      HWLog.logNavsdk("hw", "setTrafficEventData size=" + res.getEvent().size());
      parseResponse.eventData = res.getEvent().toByteArray();
    }
    if (res.getExtendData() != null) {
      HWLog.logNavsdk("navsdk", "extendData=" + res.getExtendData().size());
      parseResponse.extendData = res.getExtendData().toByteArray();
    }
    if (res.getNaviEvents() != null) {
      parseResponse.naviEvents = res.getNaviEvents().toByteArray();
      HWLog.logNavsdk("hw", "Get TrafficData FromServer " + parseResponse.naviEvents.length);
      long time =  HWSystem.currentTime();
      HWLog.logNavsdk("pblog","pblog3 save time:"+HWSystem.currentTime());
      // The save time is stored on the response so the saved record and the parsed object can be
      // matched later.
      saveTrafficBytes(parseResponse.naviEvents,time);
      parseResponse.saveTime = time;
    }

    // The flag is set before route splitting, so a response with no parsed routes still counts as
    // parsed.
    parseResponse.parsed = true;

    // searchType -1 with no from and to points is passed to the parser for this re-parse.
    NavBubbleInfo segment = new PbParser(parseResponse.naviEvents).parse(-1, null, null);
    if (segment != null && segment.routes != null) {
      if (segment.routes.size() > 0) {
        parseResponse.routeList = new ArrayList<>();
        for (int i = 0; i < segment.routes.size(); i++) {
          NavRoute data = segment.routes.get(i);
          // The route whose id equals routeId becomes currentRoute and all others go to routeList;
          // a later match with the same id overwrites currentRoute.
          if (data.getRouteId().equals(routeId)) {
            parseResponse.currentRoute = new com.didi.navi.outer.json.JsonRoutePoint();
            parseResponse.currentRoute.routeName = data.routeTraitNameTag;
            parseResponse.currentRoute.routeType = data.routeData;
            parseResponse.currentRoute.location = data.getRouteId();
          } else {
            com.didi.navi.outer.json.JsonRoutePoint routePoint = new com.didi.navi.outer.json.JsonRoutePoint();
            routePoint.routeName = data.routeTraitNameTag;
            routePoint.routeType = data.routeData;
            routePoint.location = data.getRouteId();
            parseResponse.routeList.add(routePoint);
          }
        }
      }
    }

    return parseResponse;
  }

  /**
   * Same request, URL choice and POST as fetchTraffic, but the raw non-empty answer bytes are
   * returned unparsed; any exception, an empty request or missing params give null.
   */
  public byte[] fetchTrafficBytes(String routeId, boolean wantNaviEvents, boolean isNavi, HashMap<Long, AttachResult> optionalIDInfo) {
    byte[] reqBytes = buildTrafficRequest(routeId, wantNaviEvents, isNavi, optionalIDInfo);

    if (reqBytes == null || reqBytes.length == 0)
      return null;
    if (getPrimaryParams() == null || getPrimaryParams().getPrimaryParams() == null)
      return null;
    String url;
    // Car type 10000 selects the main traffic URL, hot car types per JsonRouteUtils the hot URL,
    // and everything else the default URL.
    if (getPrimaryParams().getPrimaryParams().carType == 10000)
      url = MapConstants.TRAFFIC_URL_MAIN;
    else {
      if (JsonRouteUtils.isHotCar(getPrimaryParams().getPrimaryParams().carType)) {
        url = MapConstants.TRAFFIC_URL_HOT;
      } else
        url = MapConstants.TRAFFIC_URL_DEFAULT;
    }

    try {
      String urlStr = NavRequestUtils.buildUrl(url);
      NetUtil.NetResponse postResponse = NetUtil.doPost(urlStr, reqBytes);
      if (postResponse != null && (postResponse.bytResponse != null) && (postResponse.bytResponse.length != 0)) {
        return postResponse.bytResponse;
      } else {
        return null;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Sends the traffic request and parses the answer with parseTrafficResponse; any exception or an
   * empty answer gives null.
   */
  public com.didi.navi.outer.json.JsonRouteResponse fetchTraffic(String routeId, boolean wantNaviEvents, boolean isNavi, HashMap<Long, AttachResult> optionalIDInfo) {
    byte[] reqBytes = buildTrafficRequest(routeId, wantNaviEvents, isNavi, optionalIDInfo);

    if (reqBytes == null || reqBytes.length == 0)
      return null;
    if (getPrimaryParams() == null || getPrimaryParams().getPrimaryParams() == null)
      return null;
    String url;
    if (getPrimaryParams().getPrimaryParams().carType == 10000)
      url = MapConstants.TRAFFIC_URL_MAIN;
    else {
      if (JsonRouteUtils.isHotCar(getPrimaryParams().getPrimaryParams().carType)) {
        url = MapConstants.TRAFFIC_URL_HOT;
      } else
        url = MapConstants.TRAFFIC_URL_DEFAULT;
    }

    try {
      String urlStr = NavRequestUtils.buildUrl(url);
      NetUtil.NetResponse postResponse = NetUtil.doPost(urlStr, reqBytes);
      if (postResponse != null && (postResponse.bytResponse != null) && (postResponse.bytResponse.length != 0)) {
        com.didi.navi.outer.json.JsonRouteResponse parseResponse = parseTrafficResponse(routeId, postResponse.bytResponse);
        // Records whether navi events were asked for, so callers can tell which kind of traffic
        // request produced this response.
        if (parseResponse != null)
          parseResponse.requestKey = wantNaviEvents;
        return parseResponse;
      } else {
        return null;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Returns null when routeId is empty, no params exist, no ticket can be found, or the primary
   * request has no DriverRouteParamReq. routeId must be numeric: Long.valueOf throws
   * NumberFormatException, and it is not caught in this method.
   */
  public byte[] buildTrafficRequest(String routeId, boolean wantNaviEvents, boolean isNavi, HashMap<Long, AttachResult> optionalIDInfo) {
    com.didi.navi.outer.json.JsonRouteRequest param = getPrimaryParams();
    if (TextUtils.isEmpty(routeId) || param == null) {
      return null;
    }
    OrderRouteApi.TrafficStatusReq.Builder builder = OrderRouteApi.TrafficStatusReq.newBuilder();
    DriverRouteParamReq params = param.getPrimaryParams();
    OrderRouteApi.TrafficStatusReq.Builder requestBuilder;
    // The ticket from the params wins; the driver ticket is the fallback, and with neither the
    // request is not built.
    if (params != null && params.ticket != null && !params.ticket.equals("")){
      requestBuilder = builder.setTicket(params.ticket);
    } else {
      String driverTicket = NavRequestUtils.getDriverTicket();
      if (driverTicket != null && !driverTicket.equals("")) {
        requestBuilder = builder.setTicket(driverTicket);
      } else {
        LaneVoiceUtils.logError("driverTicket is null,server return 20002");
        HWLog.logNavsdk("nv", "token get failed");
        return null;
      }
    }

    params = param.getPrimaryParams();
    if (params != null) {
      requestBuilder = requestBuilder.setBizType(params.bizType);
    }

    if (params == null) {
      return null;
    }

    // params is known to be non-null from here on.
    if (params.bizType == 1000) {
      // Only bizType 1000 sends the needMission flag.
      requestBuilder = requestBuilder.setNeedMission(AppUtils.needMission);
    }

    requestBuilder = requestBuilder.setNgVersion(RouteRequest.NG_FLAG);
    requestBuilder = requestBuilder.setRouteId(Long.valueOf(routeId));
    requestBuilder = requestBuilder.setSdkmaptype("didi");
    requestBuilder = requestBuilder.setVersion("6");
    requestBuilder = requestBuilder.setRouteEngineType("didi");

    // Every non-null key is added to the optional id list, and entries with an AttachResult also
    // get an OptionalRouteReq whose status maps snapDistance to accuracy, heading to angle,
    // prePointIndex to coorStart and offset to speed.
    if (optionalIDInfo != null && optionalIDInfo.size() > 0) {
      for (Map.Entry<Long, AttachResult> info : optionalIDInfo.entrySet()) {
        if (info.getKey() != null)
          requestBuilder.addOptionalRouteIds(info.getKey());
        AttachResult result = info.getValue();
        if (result != null) {

          Basic.OptionalRouteReq.Builder optionalRouteBuilder = Basic.OptionalRouteReq.newBuilder();
          optionalRouteBuilder.setRouteId(info.getKey());
          // Coordinates are sent as float degrees times 1e5; example: latitude 39.9 becomes
          // 3990000.0.
          Basic.DoublePoint point = Basic.DoublePoint.newBuilder().
              setLat((float)(result.attachedPoint.latitude * 1e5)).
              setLng((float)(result.attachedPoint.longitude * 1e5)).build();
          Basic.NaviStatus status = Basic.NaviStatus.newBuilder().
              setPosition(point).
              setAccuracy(result.snapDistance).
              setAngle(result.heading).
              setCoorStart(result.prePointIndex).
              setSpeed(result.offset).
              build();
          optionalRouteBuilder.setStatus(status);
          requestBuilder.addOpRoutes(optionalRouteBuilder.build());

        }
      }
    }
    // isNavi on the wire is fixed at 2; the isNavi argument only drives the needMjo flag set
    // below.
    requestBuilder = requestBuilder.setIsNavi(2);

    // noNeedRainbow is the inverse of wantNaviEvents, so asking for navi events also asks for the
    // rainbow data.
    requestBuilder = requestBuilder.setNoNeedRainbow(!wantNaviEvents);
    requestBuilder = requestBuilder.setShowEvent(true);

    // The flag's start point is dereferenced without a check, so it must be set before a traffic
    // request is built.
    LatLng startPoint = navFlag.getStartPoint();
    Basic.DoublePoint point = Basic.DoublePoint.newBuilder().
        setLat((float)(startPoint.latitude * 1e5)).
        setLng((float)(startPoint.longitude * 1e5)).
        build();

    Basic.NaviStatus status = Basic.NaviStatus.newBuilder().
        setCoorStart(navFlag.getCoorStart()).
        setPosition(point).
        build();
    requestBuilder = requestBuilder.setStatus(status);
    requestBuilder.setNeedMjo(isNavi);

    // See computeParkVersion for how bizType and orderId choose 0 or 1.
    int parkVersion = computeParkVersion(params.bizType, params.orderId);
    requestBuilder.setParkVersion(parkVersion);

    String version = navFlag.getDidiVersion() != null ? navFlag.getDidiVersion() : "";
    requestBuilder.setDidiVersion(version);
    requestBuilder.setOS(Basic.enumOSType.Android);
    requestBuilder = requestBuilder.setRole(1);

    // The driver id is parsed from a string; a non-numeric id is left out of the request.
    try {
      requestBuilder = requestBuilder.setDriverId(Long.valueOf(params.driverId));
    } catch (NumberFormatException ex) {
      // a driver id that is not a number is left unset
    }

    HWLog.logNavsdk("park_v", "NavigationPlannerJson--getTraffic--:"+params.bizType+" source:"+params.carType+" parkVersion:"+parkVersion);

    return requestBuilder.build().toByteArray();
  }

  /**
   * bizType 30023 gives 1 even without an order id; otherwise an empty order id or bizType 259
   * gives 0 and anything else 1. Example: bizType 259 with order id "123" gives 0.
   */
  private int computeParkVersion(int bizType, String orderId) {
    if (30023 == bizType) {
      return 1;
    }

    if(TextUtils.isEmpty(orderId) || 259 == bizType) {
      return 0;
    }

    return 1;
  }

  /**
   * Builds a re-route search from the current position to the end route's second route and sends
   * it with real params, reqKey 9 and passFork 1. With searchType 0 fetchRouteRaw sends reqKey 2,
   * so doRouteGet posts eventType 1 and parses the query's fromName as the last route id. geoPoint
   * and start.getPassPoints() must be non-null.
   */
  public com.didi.hawiinav.outer.navigation.RouteResult fetchRouteOnce(NavRoute start,
                                    NavRoute end,
                                    int searchType, long lastRouteId, int retryCount,
                              GpsPoint geoPoint, int offset) {
    OverlayRequest result;
    LatLng point = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
    // Search types 6 and 8 start from the flag's end point instead of the GPS fix.
    if (searchType == 6 || searchType == 8)
      point = navFlag.getEndPoint();
    RouteInfo startInfo = new RouteInfo();
    startInfo.point = point;

    List<NavLocation> list = new ArrayList<>();
    // Example: with offset 10, pass points at routeIndex 5 and 12 keep only the one at 12, copied
    // through record.copy.
    int startPassPointCount = start.getPassPoints().size();
    if (startPassPointCount > 0) {
      list = new ArrayList<>();
      for (int i = 0; i < startPassPointCount; i++) {
        PassPoint record = start.getPassPoints().get(i);
        // Only pass points beyond the given shape index are kept as waypoints.
        if (record != null && record.routeIndex > offset) {
          RouteInfo info = record.copy();
          list.add(new NavLocation(info));
        }
      }
    }

    // Unlike buildRequest, this passes 40, the GPS bearing, both route ids and the offset, and
    // reuses the searchFlag, forceRefresh, isNavi and sceneTag last stored by buildRequest.
    RouteRequest query = new RouteRequest(startInfo, end.getSecondRoute(), searchFlag,
        forceRefresh, isNavi, 40, "", geoPoint.bearing,
        start.getRouteId(), end.getRouteId(), offset, false, list, this.sceneTag);
    // The float accuracy is truncated to an int; example: 12.8 becomes 12.
    query.setAccuracy((int) geoPoint.accuracy);
    query.setSpeed(geoPoint.speed);
    // Segment info and end-route event data ride along so doRouteGet can copy them into the
    // protobuf.
    query.setSegmentInfo(start.segmentInfo);
    if (end.eventInfo != null) {
      query.setEventData(end.eventInfo.data);
    }

    // latLngs gets copies of the stored pass points, as in buildRequest.
    query.latLngs.clear();
    if (this.passPoints != null) {
      int passPointCount = this.passPoints.size();
      for (int i = 0; i < passPointCount; i++) {
        LatLng pt = new LatLng(this.passPoints.get(i));
        query.latLngs.add(pt);
      }
    }

    // Any exception from building or sending becomes a reported error and a null result.
    try {
      result = fetchRouteRaw(9, query, true, searchType, 1, lastRouteId, retryCount);
    } catch (Exception e) {
      ErrorReporter.report(e);
      result = null;
    }

    if (result == null) {
      return null;
    }
    RouteSegment segment = null;
    if (result.config != null && (result.config instanceof RouteSegment)) {
      segment = result.config;
    }
    // 30009 with no routes and any 31005 both return a result that carries only the code, which
    // lets fetchRoute detect the retry case.
    if (result.priority == 30009 && (segment == null || segment.routes == null || segment.routes.size() <= 0)) {
      com.didi.hawiinav.outer.navigation.RouteResult ret = new com.didi.hawiinav.outer.navigation.RouteResult();
      ret.retCode = result.priority;
      return ret;
    } else if (result.priority == 31005) {
      com.didi.hawiinav.outer.navigation.RouteResult ret = new com.didi.hawiinav.outer.navigation.RouteResult();
      ret.retCode = result.priority;
      return ret;
    }

    // Mapping as in planRoute, except codes 2 and 6 are both accepted, and another code or a null
    // route list returns null instead of a code-only result.
    RouteSegment payload = result.config;
    com.didi.hawiinav.outer.navigation.RouteResult routeResult = new com.didi.hawiinav.outer.navigation.RouteResult();
    if (result != null) {
      routeResult.message = result.tag;
      routeResult.retCode = result.priority;
    }
    if (payload == null) {
      return routeResult;
    }
    try {
      if (payload.code == 7) {
        routeResult.routeType = payload.flag;
        routeResult.routes = new ArrayList<>(0);
        return routeResult;
      } else if (payload.code != 2 && payload.code != 6) {
        // Returning null here makes fetchRoute stop polling because the result is null.
        return null;
      } else if (payload.routes == null) {
        return null;
      } else {
        int len = payload.routes.size();
        if (len == 0) {
          return routeResult;
        }
        ArrayList<com.didi.hawiinav.outer.navigation.RouteStep> routes = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
          NavRoute data = payload.routes.get(i);
          if (data == null) {
            continue;
          }
          com.didi.hawiinav.outer.navigation.RouteStep unit = new com.didi.hawiinav.outer.navigation.RouteStep(data);
          routes.add(unit);
        }
        routeResult.routes = routes;
        routeResult.routeType = payload.flag;
      }

    } catch (Exception e) {
    }
    // An exception while wrapping routes is swallowed and the partly filled result is returned.
    return routeResult;
  }

  /**
   * Shorthand for the full overload with no route scene, primary params, no ranker JSON and no
   * best-jam request.
   */
  private OverlayRequest fetchRouteRaw(int reqKey, RouteRequest query, boolean realParam, int searchType, int passFork, long lastRouteId, int retryCount) throws Exception {
    return fetchRouteRaw(reqKey, query, realParam, searchType, passFork, null, lastRouteId, false, retryCount, null, false);
  }

  /**
   * Turns the query into the final URL, picks the request type that doRouteGet receives as reqKey
   * (its absolute value), sends it, and converts the answer. A null result means no request could
   * be made or no usable answer came back.
   */
  private OverlayRequest fetchRouteRaw(int reqKey, RouteRequest query, boolean realParam, int searchType,
                                       int passFork, String routeScene, long lastRouteId, boolean useSecondaryParams, int retryCount, String rankerJson, boolean needBestJamRoute) throws
      Exception {

    // With useSecondaryParams the secondary params are used, still falling back to the primary
    // ones.
    com.didi.navi.outer.json.JsonRouteRequest param = getPrimaryParams();
    if (useSecondaryParams) {
      param = getSecondaryParams();
    }

    // The report text names a downloader, but only the query and the params are checked.
    if (query == null || param == null) {
      MapHelper.reportMapParams(null, "search", "param == null || mDownloader == null");
      return null;
    }

    // Base URL from the query itself; an empty URL stops the search before anything is sent.
    String url = query.buildUrl(realParam, searchType, param.getPrimaryParams());
    if (HWStringUtils.isEmpty(url)) {
      MapHelper.reportMapParams(null, "search", "url== null");
      return null;
    }
    int requestType;

    // Real-param searches start at 2 and others at 1; searchType then overrides: 20001 stays
    // 20001, 7 gives 7 and 3 gives 9. Branches below can override again. Example: searchType 3
    // without real params gives 9, which doRouteGet maps to eventType 3.
    if(realParam) {
      requestType = 2;
    } else{
      requestType = 1;
    }
    // Built before the null check so the URL can take the param's extra query fields.
    NavRouteParam searchParam = buildSearchParam(query);

    if (20001 == searchType) {
      requestType = 20001;
    } else if (searchType != 0) {
      if (7 == searchType)
        requestType = 7;
      else if (3 == searchType)
        requestType = 9;
    }

    if (searchParam == null)
      return null;

    url = searchParam.appendParams(url);
    LatLng currentLat = navFlag.getStartPoint();

    // Without real params, searchType 0 forces lastrouteid to 0 and sends a zero current point.
    if (!realParam) {
      if (searchType == 0) {
        lastRouteId = 0;
      }
      url += "&lastrouteid=" + lastRouteId;

      if (searchType == 0) {
        url += "&curpoint=" + "0,0,0";
        url += "&passfork=" + passFork;
      } else if (searchType == 5) {
        // Example: searchType 5 sends curpoint as the integer x,y of the flag's start point plus
        // coorStart, and requestType becomes 5, which doRouteGet may throttle.
        if (currentLat != null) {
          Point current_point = LocationConverter.toPoint(currentLat);
          url += "&curpoint=" + current_point.x + "," + current_point.y + ","
              + navFlag.getCoorStart();
        }
        url += "&passfork=" + passFork;
        if (routeScene != null) {
          url += "&routescene=" + routeScene;
        }
        requestType = 5;
      } else if (searchType == -5) {
        // -5 builds the same URL as 5 plus need_bestjam_route; doRouteGet gets abs(-5) = 5 and
        // treats both alike.
        if (currentLat != null) {
          Point current_point = LocationConverter.toPoint(currentLat);
          url += "&curpoint=" + current_point.x + "," + current_point.y + ","
              + navFlag.getCoorStart();
        }
        url += "&passfork=" + passFork;
        if (routeScene != null) {
          url += "&routescene=" + routeScene;
        }
        if (needBestJamRoute) {
          url += "&need_bestjam_route=1";
        } else {
          url += "&need_bestjam_route=0";
        }
        requestType = -5;
      } else if (searchType == 11 || searchType == 13) {
        // Search types 11 and 13 pass through as their own request type.
        requestType = searchType;
      }
    } else {
      // Real-param searches always send lastrouteid, traceid, dia_upgrade, passfork and yaw_v.
      url += "&lastrouteid=" + lastRouteId;
      // Other search types describe the last bound position and yaw counter; 6 and 8 describe the
      // flag's end point instead.
      if (searchType != 6 && searchType != 8) {
        if (navFlag.getLastBindPos() != null) {
          Point lastBindPos = LocationConverter.toPoint(navFlag.getLastBindPos());
          url += "&lastbindpos=" + lastBindPos.x + "," + lastBindPos.y + ","
              + navFlag.getHeadingType() + "," + navFlag.getSpeedValue() + ","
              + navFlag.getStatus();
        }

        url += "&yawtype=" + navFlag.getCounter();
        // is_first_yaw is sent only when the counter is not 1, the flag is not muted, its state is
        // 4 and the first-yaw switch is on.
        if (navFlag.getCounter() != 1 && !navFlag.isMuted() &&
            navFlag.getState() == 4 && AppUtils.firstYawEnabled) {
          url += "&is_first_yaw=1";
        }
      } else {
        // Types 6 and 8 use the end point for both curpoint and lastbindpos and become the request
        // type themselves.
        if (navFlag.getEndPoint() != null) {
          Point startPoint = LocationConverter.toPoint(navFlag.getEndPoint());
          url += "&curpoint=" + startPoint.x + "," + startPoint.y + ","
              + navFlag.getCoorStart();
          url += "&lastbindpos=" + startPoint.x + "," + startPoint.y + ","
              + navFlag.getCoorStart() + "," + navFlag.getYawTime() + "," + navFlag.getMatchStatus();
        }
        requestType = searchType;
      }

      // Example: yaw_v=2 only when both the global switch and the flag support it, else 1.
      url += "&yaw_v=" + (AppUtils.isYawV2Enabled() && navFlag.isYawV2Supported() ? "2" : "1");
      url += "&passfork=" + passFork;
      url += "&traceid=" + NavRequestUtils.getTraceId();
      url += "&dia_upgrade=" + AppUtils.getDiaUpgrade();
    }

    // Ranker JSON is appended unencoded and only for search types 5 and -5.
    if ((rankerJson != null) && Math.abs(searchType) == 5) {
      url += "&to_ranker_json=" + rankerJson;
    }

    HWLog.logNavsdk("park_v", "NavigationPlannerJson--search--type:"+reqKey+" searchType:"+searchType);

    if (AppUtils.isTrafficEventEnabled()) {
      url += "&trfcevent=1";
    }

    // time carries the yaw time, current epoch seconds and the flag's duration, comma-separated.
    url += "&time=" + navFlag.getYawTime() + "," +
        HWSystem.currentTime()/1000 + "," +
        navFlag.getDuration();
    // routecnt is added only while the wrapper has a current route.
    if (navWrapper != null && navWrapper.getCurrentRoute() != null) {
      url += "&routecnt=" + navWrapper.getAllRouteCount();
    }

    if (MapApolloHawaii.isOpenFbRoadName()) {
      url += "&fb_roadname=1";
    } else {
      url += "&fb_roadname=0";
    }

    com.didi.navi.outer.json.JsonRouteResponse netResponse = null;
    DriverRouteParamReq req = param.getPrimaryParams();

    // Same car-type rule as planRoute; only searchType 0 logs the route type.
    String reqSource = null;
    if ( req != null
        && (req.carType == 5
        || req.carType == 6
        || req.carType == 7
        || req.carType == 8)) {
      reqSource = "heat";
    }

    if(searchType == 0){
      NavRequestUtils.RouteLogUtils.logRouteType(reqSource);
    }

    // With sessions enabled, session id and sequence number are appended and the event type chosen
    // in doRouteGet is captured to report the request map when the answer code is 40000.
    if (MapCommonUtils.isEnabled()) {
      String sessionId = MapCommonUtils.getSessionId();
      String seqNo = MapCommonUtils.getSeq();
      String sessionUrl = url + "&sessionId=" + sessionId + "&seq=" + seqNo;

      HWLog.logNavsdk("hw", "doRouteGet:" + sessionUrl);

      // One-element array used as an out parameter; doRouteGet writes the event type into slot 0.
      int[] eventType = new int[1];

      try {
        netResponse = doRouteGet(req, Math.abs(requestType), sessionUrl, searchParam, eventType, retryCount);
      } catch (Exception e) {
        ErrorReporter.report(e);
        netResponse = null;
      }

      if (netResponse == null) return null;

      if (netResponse.retCode == 40000) {
        LaneVoiceUtils.reportNetJson(eventType[0],
            new GsonBuilder().disableHtmlEscaping().create().toJson(AsyncNetUtils.netRequestMap));
      }
    } else {
      // Without sessions the same request is sent with no event-type capture.
      DriverRouteParamReq paramReq = param.getPrimaryParams();
      try {
        netResponse = doRouteGet(paramReq, Math.abs(requestType), url, searchParam, null, retryCount);
      } catch (Exception e) {
        ErrorReporter.report(e);
        netResponse = null;
      }
    }

    // The answer bytes are read as a DriverOrderRouteRes so its ret replaces retCode; a parse
    // failure is only printed and keeps the previous code.
    if(netResponse != null && netResponse.naviEvents != null) {
      try {
        OrderRouteApi.DriverOrderRouteRes res = OrderRouteApi.DriverOrderRouteRes.parseFrom(netResponse.naviEvents);
        netResponse.retCode = res.getRet();
        // Extend bytes are copied into a final array before being posted to the main thread.
        if (navWrapper != null && res != null && res.getExtendData() != null) {
          final byte[] extendBytes = res.getExtendData().toByteArray();
          HWLog.logNavsdk("mjo", "outway in order setExtendData in seq");
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              navWrapper.setExtendEventData(extendBytes);
            }
          });
        } else {
          HWLog.logNavsdk("mjo", "outway in order setExtendData is null in seq");
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // For request type 2, code 30011 is reported as 30012 here; the parsed priority gets the same
    // mapping below.
    if ((requestType == 2) && (netResponse != null) && netResponse.retCode == 30011) {
      netResponse.retCode = 30012;
    }

    // An answer with no bytes still returns its code, with no route payload.
    if (netResponse != null && netResponse.naviEvents == null) {
      HWLog.logNavsdk("nv", "search result ret code : " + netResponse.retCode);

      return new OverlayRequest(netResponse.retCode, null);
    }

    if (netResponse == null || netResponse.naviEvents == null || netResponse.naviEvents.length == 0) {
      return null;
    }

    // Saved with requestType as header; see saveTrafficBytes.
    long time =  HWSystem.currentTime();
    HWLog.logNavsdk("pblog","pblog2 save time:"+time);
    saveTrafficBytes(netResponse.naviEvents, requestType, time);
    netResponse.saveTime = time;

    // The query's from and to are passed to the parser along with searchType.
    PbParser bubble = new PbParser(netResponse.naviEvents);
    NavBubbleInfo info = bubble.parse(searchType, query.from, query.to);

    // Parsed answers are always tagged code 2, so planRoute and fetchRouteOnce take their
    // route-wrapping branch.
    RouteSegment segment = new RouteSegment();
    segment.routes = info.routes;
    segment.flag = info.mandatory;
    segment.code = 2;

    // A non-zero parser index overrides the server code; with index 0 the server code becomes the
    // priority. Example: index 0 and ret 30011 give priority 30011, then 30012.
    if (info.index != 0) {
      netResponse.retCode = info.index;
    }
    netResponse.extraData = info.recommendInfo;

    OverlayRequest result = new OverlayRequest(info.index, segment);
    if (result.priority == 0) {
      result.priority = netResponse.retCode;
    }

    if (result.priority == 30011) {
      result.priority = 30012;
    }

    HWLog.logNavsdk("nv", "search result ret code : " + result.priority);
    result.response = netResponse;
    RouteSegment payload = result.config;

    // Side effects run only when at least one route was parsed.
    if (payload.routes != null && payload.routes.size() > 0) {
      final NavRoute firstRoute = payload.routes.get(0);
      // Traffic event data of the first route goes to the wrapper for every search type except 5
      // and -5.
      if (navWrapper != null && firstRoute != null && 5 != Math.abs(searchType)) {
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            navWrapper.setTrafficEventData(firstRoute.trafficEvent, firstRoute.getRouteId());
          }
        });
      }

      final HashMap<String, ReasonForUnreasonableRouteIconParam> reasonMap = new HashMap<>();
      for (NavRoute route : payload.routes) {
        // ETA minutes are converted to seconds for the report; example: 12 minutes becomes 720.
        LaneVoiceUtils.reportEtaError(route.etaMinutes * 60, route.timeoutSlack, "hawaii_sdk_first_etaeda_error");
        if (route.reasons != null) {
          for (ReasonForUnreasonableRouteIconParam iconParam : route.reasons) {
            Point coor = LocationConverter.toPoint(iconParam.actualLocation);
            // The key is the integer latitude and longitude (1e-6 degrees), so icons in the same
            // cell overwrite each other.
            reasonMap.put(coor.y + "," + coor.x, iconParam);
          }
        }
      }
      // The icon map is posted even when no route had reasons, so the wrapper receives an empty
      // map.
      if (navWrapper != null) {
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            navWrapper.setReasonForUnreasonableRouteIcon(reasonMap);
          }
        });
      }
    }

    return result;
  }

  /**
   * Copies the query's start point, weight as heading, speed, accuracy and fromName as last route
   * id, plus non-null pass-node points. Returns null when the query, its from info or its point is
   * missing; the query's to info must be non-null.
   */
  private NavRouteParam buildSearchParam(RouteRequest pParam) {
    NavRouteParam param = null;
    if (pParam != null && pParam.from != null && pParam.from.point != null) {
      LatLng point = new LatLng(pParam.from.point);
      float heading = pParam.weight;
      float speed = pParam.getSpeed();
      int accuracy = pParam.getAccuracy();
      // doRouteGet later parses this as a long for reqKey 2, so it must be numeric in that case.
      String lastRouteId = pParam.fromName;

      param = new NavRouteParam();
      param.position = point;
      param.heading = heading;
      param.speed = speed;
      param.accuracy = accuracy;
      param.lastRouteId = lastRouteId;

      // Pass nodes without a state or point are skipped.
      if (pParam.passNodes != null && !pParam.passNodes.isEmpty()) {
        param.passPoints = new ArrayList<>();
        for (NavLocation navLocation : pParam.passNodes) {
          if (navLocation != null && navLocation.navState != null && navLocation.navState.point != null) {
            param.passPoints.add(new LatLng(navLocation.navState.point));
          }
        }
      }
    }

    if (param != null) {
      if (pParam != null) {
        param.endPoint = pParam.to.point;
      }
      param.query = pParam;
    }
    return param;
  }

  /**
   * Sends the arrival route request on a background thread.
   */
  public void arriveDestination() {
    // Without params nothing is sent.
    final com.didi.navi.outer.json.JsonRouteRequest param = getPrimaryParams();
    if (param == null) {
      return;
    }

    // Interrupting only signals the earlier thread; its request is not waited for and may still
    // complete.
    try {
      if (arriveThread != null) {
        arriveThread.interrupt();
        arriveThread = null;
      }
      arriveThread = new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            // The current route id is appended when known, otherwise an empty value.
            String query = "?rt=4&lastrouteid=" + (navWrapper != null && navWrapper.getCurrentRoute() != null ? navWrapper.getCurrentRoute().getRouteId() : "");

            DriverRouteParamReq req = param.getPrimaryParams();
            // reqKey 3 maps to eventType 4, and with no NavRouteParam the start point comes from
            // the params, so they must be valid or nothing is sent.
            doRouteGet(req, 3, query, null, null, 0);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }, "HAWAII ARRIVE DEST");
      arriveThread.start();

    } catch (Exception e) {
      ErrorReporter.report(e);
    } catch (Error e) {
      e.printStackTrace();
    }
  }

  /**
   * Converts each non-null location into a GpsPoint and logs the whole list; a null list gives
   * null.
   */
  private List<GpsPoint> buildGpsPoints(List<DIDILocation> points) {

    if (points == null) return null;

    List<GpsPoint> ret = new ArrayList<>();
    for (DIDILocation point : points) {
      if (point == null) continue;
      GpsPoint geo = new GpsPoint();
      geo.latitude = point.getLatitude();
      geo.longitude = point.getLongitude();
      geo.altitude = point.getAltitude();
      geo.bearing = point.getBearing();
      geo.accuracy = point.getAccuracy();
      geo.speed = point.getSpeed();
      geo.time = point.getTime();
      geo.provider = point.getProvider();
      geo.elapsedTime = point.getElapsedTime();
      geo.source = point.getSource();
      // Locations without an extra bundle keep the GpsPoint defaults for strategy and satellite
      // count.
      Bundle bundle = point.getExtra();
      if (bundle != null) {
        geo.strategy = bundle.getString("EXTRA_KEY_FLP_STRATEGY", "");
        // The raw strategy set just above stays in place if URL encoding throws.
        try {
          geo.strategy = URLEncoder.encode(bundle.getString("EXTRA_KEY_FLP_STRATEGY", ""), "utf-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        // -1 marks a missing satellite count.
        geo.satelliteNum = bundle.getInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM", -1);
      }
      ret.add(geo);
    }
    StringBuilder builder = new StringBuilder();
    for (GpsPoint temp : ret) {
      builder.append(temp.toString());
      builder.append(", " + temp.strategy);
      builder.append(", " + temp.satelliteNum);
      builder.append(",");
    }
    HWLog.logNavsdk("navsdk", "20 gps points vdrsdk cache : " + builder.toString());

    return ret;
  }

  /**
   * Either sends a GET to the traffic base host (reqKey 20001) or posts a DriverOrderRouteReq to
   * the order-route URL, with the query string packed inside it. Returns null when there are no
   * params, the car type is 0, the request is throttled or invalid, or the answer is empty. A
   * successful answer is stored on the primary params and wrapped raw as naviEvents.
   */
  private com.didi.navi.outer.json.JsonRouteResponse doRouteGet(DriverRouteParamReq req, int reqKey, String url,
      NavRouteParam param, int[] requestType, int retryCount) throws Exception {
    if (req == null) {
      return null;
    }

    HWLog.logNavsdk("nv", req.toString() + "       " + url + " RQType:" + reqKey);

    // An empty userid is still sent when no driver id exists.
    url += (req != null && !TextUtils.isEmpty(req.driverId)) ? "&userid=" + req.driverId : "&userid=";

    // The car type reaches the flag before the zero check, so even a rejected request updates it.
    navFlag.setCarType(req.carType);
    if(req.carType == 0){
      return null;
    }
    NetUtil.NetResponse result;
    // The GET path adds fishbone, order, biztype, scene and dispatch fields and prepends the
    // traffic base host; none of the POST-only checks below apply.
    if(reqKey == 20001){
      if(AppUtils.isFishboneEnabled()){
        url += "&fishbone=" + AppUtils.getFishbone();
      }
      String host_base = MapConstants.TRAFFIC_BASE;
      if(req.hasOid){
        url += "&oid=" + req.orderId;
      }
      url += (req != null && req.bizType != 0) ? "&biztype=" + req.bizType : "&biztype=";
      url += "&scene=" + sceneName(req.carType);
      url += "&dispatchid=" + (req.dispatchId == null ? "" : req.dispatchId);
      url += "&dispatchtype=" + (req.dispatchType != null ? req.dispatchType : "");
      url = host_base + url;

      result = NetUtil.doGet(NavRequestUtils.buildUrl(url));
      if (result == null || result.bytResponse == null || result.bytResponse.length == 0) {
        HWLog.logNavsdk("nv", "get route return null");
        return null;
      }
    } else {
      // reqKey 4 sends nothing on the POST path.
      if(reqKey == 4){
        return null;
      }
      // Car types 3 and 4 never send reqKey 5.
      int requestSource = req.carType;
      if((requestSource == 3 || requestSource == 4) && reqKey == 5){
        return null;
      }

      long currentTime = HWSystem.currentTime();
      lastRequestTime = currentTime;
      // The millisecond difference is divided as a long before widening, so the value is whole
      // seconds. Example: 12,500 ms since the last sync gives 12 and the request is dropped; 800
      // ms gives 0 and it is sent.
      float delta = (currentTime - lastMapSyncTime) / 1000;
      if (reqKey == 5 && delta > 0 && delta <= 30) {
        return null;
      }
      // The order id is stored both globally and on the flag before the protobuf is built.
      NavRequestUtils.setOrderId(req.orderId);
      navFlag.setOrderId(req.orderId);
      LaneVoiceUtils.log("order route, driver " + req.driverId);

      // sourceType is sent by enum ordinal; the order id and stage are taken from the params.
      OrderRouteApi.DriverOrderRouteReq.Builder build = OrderRouteApi.DriverOrderRouteReq.newBuilder().
          setReqFrom(MapConstants.IS_MAIN ? 1 : 2).
          setSourceType(OrderRouteApi.SourceType.forNumber(req.sourceType.ordinal())).
          setOrderId(req != null && req.orderId != null ? req.orderId : "").
          setOrderStage(req == null ? 0 : req.orderStage).
          setBizType(Integer.valueOf(req == null ? 0 : req.bizType));

      // A NavRouteParam supplies the start point in plain degrees; accuracy is multiplied by 100,
      // so 8 becomes 800.
      if (param != null) {
        LatLng mCurrentLatLon = param.position;
        float heading = param.heading;
        float speed = param.speed;
        int accuracy = param.accuracy;

        // Unlike the traffic and history points, these coordinates are not scaled by 1e5.
        Basic.DoublePoint.Builder startPoint = Basic.DoublePoint.newBuilder();
        startPoint.setLat((float)mCurrentLatLon.latitude);
        startPoint.setLng((float)mCurrentLatLon.longitude);
        build = build.setStartPoint(startPoint.build()).
        setStartPointSpeed((int) speed).
        setStartPointDirection((int) heading).
        setStartPointAccuracy((int) (accuracy * 100.0));
        if (param.query != null && param.query.getSegmentInfo() != null) {
          build.setSegmentInfo(ByteString.copyFrom(param.query.getSegmentInfo()));
        }
        if (param.query != null && param.query.getEventData() != null) {
          build.setEventData(ByteString.copyFrom(param.query.getEventData()));
        }
      } else if (req.isValid()) {
        // Without a NavRouteParam, valid params supply the start point; otherwise no request is
        // sent.
        Basic.DoublePoint.Builder startPoint = Basic.DoublePoint.newBuilder();
        startPoint.setLat((float)req.startPoint.latitude);
        startPoint.setLng((float)req.startPoint.longitude);
        build = build.setStartPoint(startPoint.build()).
        setStartPointSpeed((int) req.startPoint.speed).
        setStartPointDirection((int) req.startPoint.heading).
        setStartPointAccuracy((int) (req.startPoint.accuracy * 100.0));
      } else {
        HWLog.logNavsdk("nv", "null param ++ " + req.toString());
        return null;
      }

      // Invalid params stop the request before any end point is set.
      if (req.isValid()) {
        Basic.DoublePoint.Builder endPoint = Basic.DoublePoint.newBuilder();
        endPoint.setLat((float)req.endPoint.latitude);
        endPoint.setLng((float)req.endPoint.longitude );
        endPoint.setName(req.endName);
        endPoint.setUID(req.endUid);
        endPoint.setChooseFlag(req.endChooseFlag);
        build = build.setEndPoint(endPoint.build());
      } else {
        return null;
      }
      int eventType;

      // Base mapping: reqKey 3 gives 4, 2 gives 1, anything else 0 or 2 by the traffic switch.
      // reqKeys 9, 5, 7, 6, 8, 11 and 13 then override it below.
      if (reqKey == 3) {
        eventType = 4;
      } else if (reqKey == 2) {
        eventType = 1;
      } else {
        if (trafficEnabled) {
          eventType = 0;
        } else {
          eventType = 2;
        }
      }

      if (reqKey == 9) {
        eventType = 3;
      } else if(reqKey == 5) {
        eventType = 5;
      } else if (reqKey == 7) {
        // reqKey 7 adds the passenger multi-route trace id, empty when missing.
        String MultiRouteTraceId = req != null && req.traceId != null ? req.traceId : "";
        build.setPsgMultiRouteTraceId(MultiRouteTraceId);

        boolean hasPsgSwitch = navFlag.isSwitchEnabled();
        TimeWindow timeWindow = navFlag.getTimeWindow();
        // The switch result is sent only when switching is enabled and the time window holds a
        // route id other than -1; ret is 0 while the window is active, else 1.
        if (hasPsgSwitch && timeWindow != null && timeWindow.getRouteId() != -1L) {
          OrderRouteApi.DriverSwitchRes.Builder driverSwitchRes = OrderRouteApi.DriverSwitchRes.newBuilder();
          driverSwitchRes.setRet(timeWindow.isActive() ? 0 : 1);
          driverSwitchRes.setRouteId(timeWindow.getRouteId());
          driverSwitchRes.setReason(OrderRouteApi.SwitchReason.PsgSelect);
          driverSwitchRes.setSelectTime(timeWindow.getEndTime());
          build.setSwitchRes(driverSwitchRes.build());
        }
        eventType = 7;
      } else if (reqKey == 6) {
        eventType = 6;
      } else if(reqKey == 8) {
        eventType = 8;
      } else if (11 == reqKey || 13 == reqKey) {
        eventType = reqKey;
      }

      // The light-navi value is inverted: a flag of 0 sends 1 and anything else sends 0.
      if (navFlag.getLightNavi() == 0) {
        build = build.setLightNavi(1);
      } else {
        build = build.setLightNavi(0);
      }

      build = build.setEventType(eventType);
      HWLog.logNavsdk("navsdk", "calculate event type=" + eventType);
      // Lets fetchRouteRaw learn the final event type for its 40000 report.
      if (requestType != null)
        requestType[0] = eventType;
      // Only reqKey 2 with a NavRouteParam sends the last route id, parsed with Long.valueOf.
      if (reqKey == 2 && param != null) {
        build = build.setLastDiDiRouteId(Long.valueOf(param.lastRouteId));
      }
      // Client timestamp in the same time base as the other HWSystem times.
      build = build.setTimestamp(HWSystem.currentTime());

      // Both identity fields are sent as empty strings.
      build = build.setImei("");
      build = build.setPhoneNum("");

      if(AppUtils.isFishboneEnabled()) {
        url += "&fishbone="+ AppUtils.getFishbone();
      }
      // Hot car types (5 to 8) add dispatch, phone, biztype, scene, source type and the trajectory
      // text to the query.
      if ((isHotCarType(req.carType))) {
        url = url + "&dispatchid=" ;
        url += (req.dispatchId == null ? "" : req.dispatchId);
        url = url + "&dispatchtype=";
        url += (req.dispatchType == null ? "" : req.dispatchType);

        url += "&phone=";
        if (req != null && !TextUtils.isEmpty(req.phone)) {
          url += req.phone ;
        }

        url += (req != null && req.bizType != 0) ? "&biztype=" + req.bizType : "&biztype=";
        url += "&scene=" + sceneName(req.carType);
        url += "&source_type=" + req.sourceType.ordinal();
        url += buildTrajs();
      }
      // city_id is appended for every car type, empty when unknown.
      url += "&city_id=";
      url += (req.cityId == null ? "" : req.cityId);

      // Lists every wrapper route id except the current one; see buildOptionalRouteIds.
      String optional_route_ids = buildOptionalRouteIds();
      url += optional_route_ids ;
      HWLog.logNavsdk("navsdk", "RouteEngineReqPack=" + optional_route_ids + " main:" + getMainRouteId());

      // The whole query, with its prefix, is URL-encoded as UTF-8 and sent as bytes in the
      // protobuf; the POST URL itself carries none of it.
      String reqPack = MapConstants.ROUTE_ENGINE_PREFIX + url;

      build = isHotCarType(req.carType)?build.setNaviType(Basic.NaviType.HOT_NAVI):
      build.setNaviType(Basic.NaviType.ORDER_NAVI);

      build = build.setRouteEngineReqPack(ByteString.copyFromUtf8(URLEncoder.encode(reqPack, "utf-8")));
      {
        // Car types 3 and 4 send version 6 with their traverId; all others send version 5.
        if (req.carType != 4 && req.carType != 3) {
          build = build.setVersion("5");
        } else {
          build = build.setVersion("6").
              setTraverId(req.traverId != null && req.traverId != null ? req.traverId : "");
        }
      }

      // -1 order id, od type or point type fields are left out; empty name, uid or choose flag are
      // too.
      if (req.passPoints != null) {
        List<Basic.OdPoint> odPointList = new ArrayList<Basic.OdPoint>();
        for (DriverRouteParamReq.PassPoint point : req.passPoints) {
          if (point != null) {
            Basic.OdPoint.Builder builder = Basic.OdPoint.newBuilder();
            Basic.DoublePoint.Builder doublePoint = Basic.DoublePoint.newBuilder();
            doublePoint.setLat((float)point.position.latitude);
            doublePoint.setLng((float)point.position.longitude);
            if (!TextUtils.isEmpty(point.name)) {
              doublePoint.setName(point.name);
            }

            if (!TextUtils.isEmpty(point.uid)) {
              doublePoint.setUID(point.uid);
            }

            if (!TextUtils.isEmpty(point.chooseFlag)) {
              doublePoint.setChooseFlag(point.chooseFlag);
            }
            builder.setPoint(doublePoint.build());
            if (point.orderId != -1L) {
              builder.setOrderId(point.orderId);
            }
            if (point.odType != -1) {
              builder.setOdType(point.odType);
            }
            if (point.pointType != -1) {
              builder.setPointType(point.pointType);
            }
            odPointList.add(builder.build());
          }
        }
        build = build.addAllOdPoints(odPointList);
      }

      build = build.setTicket(req.ticket == null ? "" : req.ticket);
      build = build.setSdkmaptype("didi");

      build = build.setDidiVersion(req.didiVersion != null ? req.didiVersion : "");
      // A non-numeric driver id throws here and the exception leaves this method; fetchRouteRaw
      // reports it and treats the answer as null.
      build = build.setDriverId(Long.valueOf(req.driverId));
      // The passenger id is parsed with HWStringUtils rather than Long.valueOf.
      build = build.setPassengerId(HWStringUtils.parseLong(req.passengerId));

      OrderRouteApi.DriverConfig.Builder config = OrderRouteApi.DriverConfig.newBuilder();
      config.setAutoStartNavi(req.autoStartNavi);

      // A missing engine name defaults to "didi-native".
      if (req.defaultNaviEngine == null) {
        config.setDefaultNaviEngine("didi-native");
      } else {
        config.setDefaultNaviEngine(req.defaultNaviEngine);
      }
      build = build.setConfig(config.build());

      if (AppUtils.isMultiRouteEnabled()) {
        build.setIsSupportMultiRoute(true);
      }

      // Up to 20 recent locations form the trajectory, falling back to the request utility's
      // cached GPS when the cache is empty.
      List<DIDILocation> cachedLocations = LocationCache.getInstance().getRecentLocations(MAX_NUM_HISTORY_POINT);
      List<GpsPoint> cachedGps;
      if (cachedLocations != null && cachedLocations.size() != 0) {
        cachedGps = buildGpsPoints(cachedLocations);
      } else {
        cachedGps = NavRequestUtils.getCachedGps();
      }
      if (cachedGps != null && cachedGps.size() > 0) {
        HWLog.logNavsdk("hw", "histroyPoint = " + cachedGps.toString());
        Basic.HisTraj historyTraj = buildHisTraj(cachedGps);
        if (historyTraj != null) {
          build.setTrajs(historyTraj);
        }
      }

      OrderRouteApi.DriverOrderRouteReq protoBufReq = build.build();
      HWLog.logNavsdk("navsdk", "Request orderRoute doPost " + reqKey);
      Map<String, String> headers = new HashMap<>();
      // Example: retryCount 1 sends no retry header; 2 or more sends DidiMap-Retry: 1.
      if (retryCount > 1) {
        headers.put("DidiMap-Retry", String.valueOf(1));
      }

      // Wall-clock cost is measured around the POST and reported only for event types 0, 1, 6 and
      // 8.
      long startTime = System.currentTimeMillis();
      String urlStr = NavRequestUtils.buildUrl(MapConstants.ORDER_ROUTE_URL);
      result = NetUtil.doPost(urlStr, protoBufReq.toByteArray(), headers);

      if (eventType == 0 || eventType == 1 || eventType == 6 || eventType == 8) {
        long cost = System.currentTimeMillis() - startTime;
        HWLog.logNavsdk("navsdk", "req cost time = " + cost + ", type = " + eventType);
        LaneVoiceUtils.reportDuration(cost, "order", eventType);
      }

      if (result == null || result.bytResponse == null || result.bytResponse.length == 0) {
        return null;
      }

      // Only a successful reqKey 6 refreshes the sync time, which throttles reqKey 5 for the next
      // 30 seconds.
      if (reqKey == 6) lastMapSyncTime =  HWSystem.currentTime();
    }

    if (result == null || result.bytResponse == null || result.bytResponse.length == 0) {
      return null;
    }
    // Even after a successful request, missing params at this point return null.
    com.didi.navi.outer.json.JsonRouteRequest routeRequest = getPrimaryParams();
    if (routeRequest == null) {
      return null;
    }

    // The raw answer is stored on the params object as well as returned.
    routeRequest.setBytes(result.bytResponse);

    // The bytes are not parsed here; fetchRouteRaw reads them as a DriverOrderRouteRes and with
    // PbParser.
    com.didi.navi.outer.json.JsonRouteResponse response = new com.didi.navi.outer.json.JsonRouteResponse();
    response.naviEvents = result.bytResponse;
    response.charset = "utf-8";

    return response;
  }

  /**
   * Example: wrapper ids 11, 22 and 33 with main route 22 give "&optional_route_ids=11,33". A lone
   * main route gives the key with an empty value; no wrapper or no ids give an empty string.
   */
  private String buildOptionalRouteIds() {
    if (navWrapper == null) return "";
    String optionalRouteIds = "";
    List<Long> ids = navWrapper.getAllRouteIds();
    if (ids != null && ids.size() > 0) {
      long mainRouteId = getMainRouteId();
      for (Long id : ids) {
        // The Long id is unboxed for the comparison with the main id.
        if (id != null && mainRouteId != id) {
          optionalRouteIds += TextUtils.isEmpty(optionalRouteIds) ? id.toString()
              : "," + id.toString();
        }
      }
    } else {
      return "";
    }

    return "&optional_route_ids=" + optionalRouteIds;
  }

  /**
   * 0 stands for no wrapper or no current route; the route id string is parsed with HWStringUtils.
   */
  private long getMainRouteId() {
    if (navWrapper == null) return 0;
    long routeId = 0;
    CurrentRouteInfo route = navWrapper.getCurrentRoute();
    if (route != null) {
      routeId = HWStringUtils.parseLong(route.getRouteId());
    }
    return routeId;
  }

  /**
   * Renders the same history trajectory as doRouteGet in JsonFormat text for the query; with no
   * points it returns "&trajs=" with an empty value. The text is not encoded here; the whole query
   * is encoded later in doRouteGet.
   */
  private String buildTrajs() {
    List<DIDILocation> cachedLocations = LocationCache.getInstance().getRecentLocations(MAX_NUM_HISTORY_POINT);
    List<GpsPoint> cachedGps;
    if (cachedLocations != null && cachedLocations.size() != 0) {
      cachedGps = buildGpsPoints(cachedLocations);
    } else {
      cachedGps = NavRequestUtils.getCachedGps();
    }
    String trajs = "&trajs=";
    if (cachedGps != null && cachedGps.size() > 0) {
      Basic.HisTraj historyTraj = buildHisTraj(cachedGps);
      if (historyTraj != null) {
        String buff = new JsonFormat().printToString(historyTraj).trim();
        if (!TextUtils.isEmpty(buff)) {
          trajs = "&trajs=" + buff;
        }
      }
    }
    return trajs;
  }

  /**
   * Returns null for a null or empty list or a null first point. The first point is the base, and
   * per-point lists carry time, truncated bearing and speed, accuracy, strategy, satellites and
   * source.
   */
  private Basic.HisTraj buildHisTraj(List<GpsPoint> cachedGps){
    if (cachedGps != null && cachedGps.size() > 0) {
      GpsPoint point = cachedGps.get(0);
      if (point == null) return null;
      Basic.DoublePoint.Builder startPoint = Basic.DoublePoint.newBuilder();
      if (startPoint == null) return null;
      // The base goes out both as float and as double, scaled by 1e5.
      startPoint.setLat((float)(point.getLatitude() * 1e5));
      startPoint.setLng((float)(point.getLongitude() * 1e5));
      startPoint.setDlng(point.getLongitude() * 1e5);
      startPoint.setDlat(point.getLatitude() * 1e5);

      List<Long> timestamp = new ArrayList<Long>();
      List<Integer> directions = new ArrayList<Integer>();
      List<Integer> speeds = new ArrayList<Integer>();
      List<Float> accuracy = new ArrayList<Float>();
      List<String> flpExt = new ArrayList<String>();
      List<Integer> satellitesNum = new ArrayList<Integer>();
      List<Basic.LocationSource> locationSourceList = new ArrayList<Basic.LocationSource>();

      // Deltas between consecutive points, so n points without nulls give n - 1 entries per list.
      List<Integer> dlongs = new ArrayList<Integer>();
      List<Integer> dlats = new ArrayList<Integer>();

      for (int i = 0; i < cachedGps.size(); i++) {

        Object object = cachedGps.get(i);
        if (object != null && object instanceof GpsPoint) {
          GpsPoint pt = (GpsPoint) object;
          timestamp.add(pt.getTime());
          directions.add((int) pt.bearing);
          speeds.add((int) pt.speed);
          accuracy.add(pt.getAccuracy());
          flpExt.add(pt.strategy);
          satellitesNum.add(pt.satelliteNum);
          locationSourceList.add(toLocationSource(pt.getSource()));
          if(i > 0 && cachedGps.get(i) != null && cachedGps.get(i-1) != null) {
            // Deltas are scaled by 1e7 and truncated toward zero. Example: a longitude step from
            // 116.40000 to 116.40012 gives 1200.
            double dlon = (cachedGps.get(i).getLongitude() - cachedGps.get(i - 1).getLongitude())*1e5*1e2;
            double dlat = (cachedGps.get(i).getLatitude()  - cachedGps.get(i - 1).getLatitude())*1e5*1e2;
            dlats.add((int) dlat);
            dlongs.add((int) dlon);
          }
        }
      }
      // The base point and deltas let the receiver rebuild every point by summing the deltas onto
      // the base.
      Basic.DiffGeoPoints.Builder diffGeoPoints = Basic.DiffGeoPoints.newBuilder();
      diffGeoPoints.setBase(startPoint.build());
      diffGeoPoints.addAllDlats(dlats);
      diffGeoPoints.addAllDlngs(dlongs);

      Basic.HisTraj.Builder history = Basic.HisTraj.newBuilder();
      history.setHistoryTraj(diffGeoPoints.build());
      history.addAllHisTimestamp(timestamp);
      history.addAllHisDirection(directions);
      history.addAllHisSpeed(speeds);
      history.addAllHisAccuracy(accuracy);
      history.addAllFlpExt(flpExt);
      history.addAllSatellitesNum(satellitesNum);
      history.addAllHisLocationSource(locationSourceList);

      return history.build();
    }
    return null;
  }

  /**
   * Matches by substring on the lowercased name, checking gps, then vdr, then wifi or cell.
   * Example: "fused_gps" gives GPS. The source must be non-null.
   */
  private Basic.LocationSource toLocationSource(String source) {
    source = source.toLowerCase();
    if (source.contains("gps")) {
      return Basic.LocationSource.GPS;
    }else if (source.contains("vdr")) {
      return Basic.LocationSource.VDR;
    }else if (source.contains("wifi") || source.contains("cell")) {
      return Basic.LocationSource.Network;
    }
    return Basic.LocationSource.Unknown;
  }

  /**
   * Returns its argument; fetchRoute reads the flag between polls.
   */
  public boolean setRouteChanged(boolean x) {
    routeChanged = x;
    return x;
  }

  public boolean isRouteChanged() {
    return routeChanged;
  }

  /**
   * Parses stored answer bytes with searchType 0 and no endpoints, and returns null for null,
   * empty or unparseable input. Unlike planRoute, an empty parsed list still yields an empty,
   * non-null route list.
   */
  public com.didi.hawiinav.outer.navigation.RouteResult parseRouteBytes(byte[] data) {
    com.didi.navi.outer.json.JsonRouteResponse netResponse = new com.didi.navi.outer.json.JsonRouteResponse();
    netResponse.naviEvents = data;
    netResponse.charset = "utf-8";
    if (netResponse.naviEvents == null || netResponse.naviEvents.length == 0) return null;

    OverlayRequest result = null;
    try {
      // Any exception from the parser is printed and yields null.
      NavBubbleInfo info = new PbParser(netResponse.naviEvents).parse(0, null, null);
      RouteSegment segment = new RouteSegment();
      segment.routes = info.routes;
      segment.flag = info.mandatory;
      segment.code = 2;
      result = new OverlayRequest(info.index, segment);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (result == null) return null;
    result.response = netResponse;
    RouteSegment payload = result.config;
    com.didi.hawiinav.outer.navigation.RouteResult ret = new com.didi.hawiinav.outer.navigation.RouteResult();
    ret.response = result.response;
    if (result != null) {
      ret.message = result.tag;
    }
    ret.retCode = result.priority;
    if (payload == null) {
      return ret;
    }
    try {
      if (payload.code == 7) {
        ret.routes = new ArrayList<>(0);
        ret.routeType = payload.flag;
        return ret;
      }
      if (payload.code != 2) {
        return ret;
      }
      if (payload.routes == null) {
        return ret;
      }
      int len = payload.routes.size();
      ArrayList<com.didi.hawiinav.outer.navigation.RouteStep> routes = new ArrayList<>(len);
      for (int i = 0; i < len; i++) {
        NavRoute navRoute = payload.routes.get(i);
        if (navRoute == null) {
          continue;
        }
        com.didi.hawiinav.outer.navigation.RouteStep unit = new com.didi.hawiinav.outer.navigation.RouteStep(navRoute);
        routes.add(unit);
      }
      ret.routes = routes;
      ret.routeType = payload.flag;
    } catch (Exception e) {
      // The try body throws only unchecked exceptions, so the rethrow needs no throws clause.
      if (!TextUtils.isEmpty(ret.message)) {
        ErrorReporter.report(e);

      } else {
        throw e;
      }
    }
    return ret;
  }

  /**
   * Writes to log channel 1 only when response logging is on and bytes is non-null. Example: a
   * 100-byte answer is saved as a 104-byte record.
   */
  private static void saveTrafficBytes(byte[] bytes, int type,long time) {
    if(!AppUtils.isResponseLogEnabled() || bytes == null) return;

    // the request type is prepended as a 4-byte header
    byte[]arrays = new byte[bytes.length+4];
    System.arraycopy(ByteUtils.intToBytes(type), 0, arrays, 0, 4);
    System.arraycopy(bytes, 0, arrays, 4, bytes.length);
    HWLog.saveData((byte) 1,arrays,time);
  }

  /**
   * Traffic answers are written unframed to log channel 3, gated by the traffic-log switch.
   */
  private static void saveTrafficBytes(byte[] bytes,long time) {
    if(AppUtils.isTrafficLogEnabled()) {
      HWLog.saveData((byte) 3,bytes,time);
    }
  }

  /**
   * Car types 5 to 8 count as hot; they get the hot navi type and the extra query fields in
   * doRouteGet.
   */
  private boolean isHotCarType(int source){

    return source == 5 ||
        source == 6 ||
        source == 7 ||
        source == 8;
  }

  /**
   * Car types outside 5 to 8 give an empty scene name.
   */
  private String sceneName(int source){

    String sceneName = "";
    switch (source) {
      case 5:
        sceneName = "heat";
        break;
      case 6:
        sceneName = "h5";
        break;
      case 7:
        sceneName ="other";
        break;
      case 8:
        sceneName = "ordercard";
        break;
    }
    return sceneName;
  }


}
