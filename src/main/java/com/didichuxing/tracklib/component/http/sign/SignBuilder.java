/*
 * Builds a signed query string: callers add query params with addParam, add signing-only params
 * with addBodyParam or addBody, and call buildQuery last. Both maps are TreeMaps, so keys come out
 * in sorted order, which fixes the order of both the signature input and the query. buildQuery
 * merges the query params into the signing map, hashes them between two copies of the secret, and
 * appends the result as the sign param.
 */
package com.didichuxing.tracklib.component.http.sign;

import android.text.TextUtils;
import android.util.Log;

import com.didichuxing.tracklib.common.Md5Util;
import com.didichuxing.tracklib.sign.SignSecret;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class SignBuilder {
    private static final String LOG_TAG = "KOPBuilder";
    public static final String APP_KEY = "appKey";
    public static final String SIGN = "sign";

    public static final String TOKEN = "token";
    public static final String API = "api";
    public static final String API_VERSION = "apiVersion";
    public static final String HW_ID = "hwId";

    public static final String MOBILE_TYPE = "mobileType";
    public static final String TIMESTAMP = "timestamp";

    public static final String APP_VERSION = "appVersion";
    public static final String OS_TYPE = "osType";
    public static final String OS_VERSION = "osVersion";
    public static final String TTID = "ttid";

    private Map<String, String> params = new TreeMap<>();
    /**
     * Signing-only params; computeSign copies every query param in, so for a key in both maps the
     * value from params wins.
     */
    private Map<String, String> allParams = new TreeMap<>();


    /**
     * Turns the public instance fields of o into name-to-string entries; getFields also returns
     * inherited public fields, and a null o gives an empty map.
     */
    public static Map<String, String> toMap(Object o) {
        Map<String, String> map = new TreeMap<>();
        if (o == null) {
            return map;
        }
        Field[] fields = o.getClass().getFields();
        for (Field field : fields) {
            field.setAccessible(true);
            if ((field.getModifiers() & Modifier.STATIC) > 0) continue;
            try {
                Object value = field.get(o);
                // Fields whose names start with $ are skipped, as are null values; a field that
                // fails to read is logged and left out.
                if (field.getName().startsWith("$")) {
                    continue;
                }
                if (value != null) {
                    map.put(field.getName(), String.valueOf(value));
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "parseBodyEntryMap error," + e.getMessage());
            }
        }
        return map;
    }

    public void addParam(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            Log.e(LOG_TAG, "put error, key is null");
            return;
        }
        // An empty or null value is stored as -1, so the key still takes part in the signature and
        // the query.
        if (TextUtils.isEmpty(value)) value = "-1";
        params.put(key, value);
    }

    public void addBodyParam(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            Log.e(LOG_TAG, "put error, key is null");
            return;
        }
        if (TextUtils.isEmpty(value)) value = "-1";
        allParams.put(key, value);
    }

    public String buildQuery() {
        if (params == null || params.isEmpty()) {
            return "";
        }
        // The sign is computed before the sign entry exists in params, then added so it is
        // URL-encoded into the query like any other entry.
        addParam(SignBuilder.SIGN, computeSign());
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : this.params.entrySet()) {
            String value = "";
            try {
                value = URLEncoder.encode(entry.getValue(), "UTF-8");
            } catch (Exception e) {
                Log.e(LOG_TAG, "buildUrl encode error, e = " + e.getMessage());
            }
            sb.append(entry.getKey()).append("=").append(value).append("&");
        }
        String queryUrl = sb.toString();
        // Removes the trailing &; params is non-empty here, so at least one pair was appended.
        return queryUrl.substring(0, queryUrl.length() - 1);
    }

    public void addBody(Object body) {
        if (body == null) {
            Log.i(LOG_TAG, "put error, buildSignMap body is null");
            return;
        }
        allParams.putAll(toMap(body));
    }

    /**
     * Example: params {b=2, a=1} plus body param c=3 hash S+a1b2c3+S, where S is the secret; an
     * encoding or hashing failure yields an empty sign.
     */
    private String computeSign() {
        allParams.putAll(params);
        StringBuilder sb = new StringBuilder(SignSecret.getSecret());
        for (Map.Entry<String, String> entry : allParams.entrySet()) {
            sb.append(entry.getKey());
            sb.append(entry.getValue());
        }
        sb.append(SignSecret.getSecret());
        try {
            return Md5Util.md5(sb.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            Log.e(LOG_TAG, "buildSign md5 error", e1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


}
