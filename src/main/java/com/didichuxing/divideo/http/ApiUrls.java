/*
 * Builds the risk gateway URLs. The base host comes from RequestEnvService, a non-empty debug host
 * replaces it when DiVideo is in debug mode, a trailing slash is ensured, and the common gateway
 * prefix is appended.
 */
package com.didichuxing.divideo.http;

import android.text.TextUtils;

import com.didi.sdk.business.api.RequestEnvService;
import com.didichuxing.divideo.DiVideo;

public final class ApiUrls {
    public static final String baseUrl = "https://security.gateway.example";

    public static String buildUrl(String path) {
        return getGatewayUrl()  + path;
    }

    public static String getGatewayUrl() {
        String oUrl = RequestEnvService.getInstance().withHost(baseUrl);
        if (DiVideo.isDebug()
                && !TextUtils.isEmpty(DiVideo.getDebugHost())) {
            oUrl = DiVideo.getDebugHost();
        }
        // For example, a host without a trailing slash gains one, while a debug host already
        // ending in '/' is left as is.
        if (oUrl.charAt(oUrl.length() - 1) != '/') {
            oUrl += "/";
        }
        return oUrl + "sec/risk-gateway/common/";
    }

    public static String getBuryPointUrl(){
        return getGatewayUrl() + "risk_god_video_burypoint?apiVersion=1.0.0&appKey=YOUR_APP_KEY";
    }
}
