package com.didichuxing.security.hmverify.slider;

import android.content.Context;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Keeps the captcha page's static files (scripts, styles, images) once fetched, so that a page
 * preloaded before the check opens at once; release() drops them when a check ends.
 */
public class SliderResourceInterceptor {
    private static final Map<String, Resource> CACHE = new ConcurrentHashMap<>();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The kept or newly fetched file for a static resource url, or null to let the WebView load it. */
    public WebResourceResponse intercept(Context context, String url) {
        if (url == null || !isStatic(url)) {
            return null;
        }
        Resource resource = CACHE.get(url);
        if (resource == null) {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return null;
                }
                MediaType type = body.contentType();
                resource = new Resource(type == null ? "application/octet-stream" : type.type() + "/" + type.subtype(),
                        type == null || type.charset() == null ? "UTF-8" : type.charset().name(), body.bytes());
                CACHE.put(url, resource);
            } catch (IOException | IllegalArgumentException e) {
                return null;
            }
        }
        return new WebResourceResponse(resource.mimeType, resource.encoding, new ByteArrayInputStream(resource.bytes));
    }

    public static void release() {
        CACHE.clear();
    }

    private static boolean isStatic(String url) {
        int end = url.indexOf('?');
        String path = (end < 0 ? url : url.substring(0, end)).toLowerCase();
        return path.endsWith(".js") || path.endsWith(".css") || path.endsWith(".png")
                || path.endsWith(".jpg") || path.endsWith(".webp") || path.endsWith(".gif");
    }

    private static final class Resource {
        final String mimeType;
        final String encoding;
        final byte[] bytes;

        Resource(String mimeType, String encoding, byte[] bytes) {
            this.mimeType = mimeType;
            this.encoding = encoding;
            this.bytes = bytes;
        }
    }
}
