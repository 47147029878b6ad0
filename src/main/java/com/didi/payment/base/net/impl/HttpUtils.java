package com.didi.payment.base.net.impl;

import android.net.Uri;

import com.didi.payment.base.interceptor.HeaderInterceptor;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;

/** Builds the pieces of the pay HTTP engine's requests. */
final class HttpUtils {
    private HttpUtils() {
    }

    /** The pay SDKs' own interceptor, which adds the session's headers. */
    static Interceptor createInterceptor() {
        return new HeaderInterceptor();
    }

    /** The headers without null names or values. */
    static Map<String, String> buildHeaders(Map<String, String> headers) {
        Map<String, String> result = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    result.put(e.getKey(), e.getValue());
                }
            }
        }
        return result;
    }

    /** The url with the params added to its query. */
    static String buildUrl(String url, Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) {
                builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return builder.build().toString();
    }

    /** The params as a form-urlencoded body. */
    static HttpBody buildBody(Map<String, Object> params) {
        String query = params == null ? "" : buildUrl("", params);
        String form = query.startsWith("?") ? query.substring(1) : query;
        return HttpBody.newInstance(MimeType.FORM, form.getBytes(StandardCharsets.UTF_8));
    }
}
