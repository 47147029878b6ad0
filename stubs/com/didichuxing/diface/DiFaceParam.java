package com.didichuxing.diface;

/**
 * Stand-in for the face-check engine's request (DiFace SDK): the values one check is started with.
 */
public class DiFaceParam {
    private String appId;
    private int bizCode;
    private String host;
    private String token;
    private String sessionId;
    private String extraInfo;
    private String userInfo;
    private String data;
    private int colorStyle;
    private String guideTitle;
    private String guideContent;
    private String primaryColor;
    private String secondaryColor;
    private String latitude;
    private String longitude;
    private String cameraPermissionInstructions;

    public void setAppId(String appId) { this.appId = appId; }
    public void setBizCode(int bizCode) { this.bizCode = bizCode; }
    public void setHost(String host) { this.host = host; }
    public void setToken(String token) { this.token = token; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
    public void setUserInfo(String userInfo) { this.userInfo = userInfo; }
    public void setData(String data) { this.data = data; }
    public void setColorStyle(int colorStyle) { this.colorStyle = colorStyle; }
    public void setGuideNotes(String title, String content) { this.guideTitle = title; this.guideContent = content; }
    public void setNotes(String primary, String secondary) { this.primaryColor = primary; this.secondaryColor = secondary; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public void setCameraPermissionInstructions(String text) { this.cameraPermissionInstructions = text; }

    public String getSessionId() { return sessionId; }
    public String getToken() { return token; }
    public int getBizCode() { return bizCode; }
}
