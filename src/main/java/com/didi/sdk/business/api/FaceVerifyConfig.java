package com.didi.sdk.business.api;

/**
 * The face service's settings: the app id and host of the face check, and who is told of results.
 */
public final class FaceVerifyConfig {

    /** Tells the server how a check went. */
    public interface Reporter {
        void reportVerifyResult(int bizCode, String sessionId, FaceVerifyServiceProvider.UserFaceVerifyResult result);

        void reportCarVerifyResult(int bizCode, int errno, String greatId);
    }

    private final String appId;
    private final String host;
    private final Reporter reporter;

    public FaceVerifyConfig(String appId, String host, Reporter reporter) {
        this.appId = appId;
        this.host = host;
        this.reporter = reporter;
    }

    public String getAppId() {
        return appId;
    }

    /** Null keeps the face check's own host. */
    public String getHost() {
        return host;
    }

    /** Null when no one is told. */
    public Reporter getReporter() {
        return reporter;
    }
}
