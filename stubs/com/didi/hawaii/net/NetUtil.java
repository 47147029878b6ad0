/*
 * Stand-in for the map SDK's blocking HTTP helper (com.didi.hawaii.net): plain GET and POST over
 * HttpURLConnection to the URL given; it records the server's Date header for HttpDateParser.
 */
package com.didi.hawaii.net;

import android.os.SystemClock;

import com.didi.hawaii.net.http.HttpDateParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public final class NetUtil {

    private static final int TIMEOUT_MS = 15000;

    private NetUtil() {
    }

    /** What the server answered: the body and its charset. */
    public static class NetResponse {
        public byte[] bytResponse;
        public String charset;
        public int statusCode;
    }

    public static NetResponse doGet(String url) throws Exception {
        return request(url, "GET", null, Collections.<String, String>emptyMap());
    }

    public static NetResponse doPost(String url, byte[] body) throws Exception {
        return request(url, "POST", body, Collections.<String, String>emptyMap());
    }

    public static NetResponse doPost(String url, byte[] body, Map<String, String> headers) throws Exception {
        return request(url, "POST", body, headers);
    }

    private static NetResponse request(String url, String method, byte[] body, Map<String, String> headers)
            throws IOException {
        long sentAt = SystemClock.elapsedRealtime();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(method);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-protobuf");
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body);
                }
            }
            int code = conn.getResponseCode();
            HttpDateParser.onResponse(conn.getHeaderField("Date"), sentAt);
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            NetResponse response = new NetResponse();
            response.statusCode = code;
            response.charset = charset(conn.getContentType());
            try (InputStream in = conn.getInputStream()) {
                response.bytResponse = readAll(in);
            }
            return response;
        } finally {
            conn.disconnect();
        }
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.toLowerCase().startsWith("charset=")) {
                    return p.substring(8);
                }
            }
        }
        return "UTF-8";
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
