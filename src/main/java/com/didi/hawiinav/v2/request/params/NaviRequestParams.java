package com.didi.hawiinav.v2.request.params;

import com.didi.navi.outer.navigation.NaviLocation;

import java.util.List;

/**
 * One route request as it is sent: its ends and pass points, the kind of request, and the client,
 * session and switch fields the requester fills in before each attempt.
 */
public class NaviRequestParams {

    public NaviPoi startPoint;
    public NaviPoi endPoint;
    /** The points to pass on the way, in order. */
    public List<NaviPoi> historyPoints;
    /** Kind of route search (0: the first route of a trip). */
    public int type;
    public int requestType;
    public int routeScene;
    public int requestScene;
    public int ngPackStrategy;
    public int calcMode;
    public int priority;
    public boolean useCache;
    public boolean searchFlag;

    public String sessionId;
    public String sessionKey;
    public long requestTime;
    public int requestTimeSec;
    public long timestamp;
    public String nonce;
    public String clientType;
    public String ddfp;
    public int platform;
    public String cityCode;
    public String appVersion;
    public String omegaId;
    public int enableTraffic;
    public int fbRoadName;
    public int highwayEnabled;
    public int voiceEnabled;
    public int routeMode;
    public int carModel;
    public int routeNum;
    public boolean recordPoints;
    /** The latest fixes before the request, oldest first. */
    public List<NaviLocation> historyLocations;

    public NaviPoi getStartPoint() { return startPoint; }

    public NaviPoi getEndPoint() { return endPoint; }

    public List<NaviPoi> getHistoryPoints() { return historyPoints; }

    public int getType() { return type; }

    public int getRequestType() { return requestType; }

    public void setRequestType(int requestType) { this.requestType = requestType; }

    public int getRouteScene() { return routeScene; }

    public void setRequestScene(int requestScene) { this.requestScene = requestScene; }

    public int getNgPackStrategy() { return ngPackStrategy; }

    public int getCalcMode() { return calcMode; }

    public void setCalcMode(int calcMode) { this.calcMode = calcMode; }

    public void setPriority(int priority) { this.priority = priority; }

    public void setUseCache(boolean useCache) { this.useCache = useCache; }

    public void setSearchFlag(boolean searchFlag) { this.searchFlag = searchFlag; }

    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    public void setSessionKey(String sessionKey) { this.sessionKey = sessionKey; }

    public long getRequestTime() { return requestTime; }

    public void setRequestTime(long requestTime) { this.requestTime = requestTime; }

    public void setRequestTimeSec(int requestTimeSec) { this.requestTimeSec = requestTimeSec; }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public String getNonce() { return nonce; }

    public void setNonce(String nonce) { this.nonce = nonce; }

    public void setClientType(String clientType) { this.clientType = clientType; }

    public void setDdfp(String ddfp) { this.ddfp = ddfp; }

    public void setPlatform(int platform) { this.platform = platform; }

    public void setCityCode(String cityCode) { this.cityCode = cityCode; }

    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }

    public void setOmegaId(String omegaId) { this.omegaId = omegaId; }

    public void setEnableTraffic(int enableTraffic) { this.enableTraffic = enableTraffic; }

    public void setFbRoadName(int fbRoadName) { this.fbRoadName = fbRoadName; }

    public void setHighwayEnabled(int highwayEnabled) { this.highwayEnabled = highwayEnabled; }

    public void setVoiceEnabled(int voiceEnabled) { this.voiceEnabled = voiceEnabled; }

    public void setRouteMode(int routeMode) { this.routeMode = routeMode; }

    public void setCarModel(int carModel) { this.carModel = carModel; }

    public void setRouteNum(int routeNum) { this.routeNum = routeNum; }

    public void setRecordPoints(boolean recordPoints) { this.recordPoints = recordPoints; }

    public void setHistoryLocations(List<NaviLocation> historyLocations) { this.historyLocations = historyLocations; }
}
