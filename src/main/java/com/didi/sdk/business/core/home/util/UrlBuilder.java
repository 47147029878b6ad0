/*
 * Builds a URL by appending name=value pairs to a mutable string. Each addParam call first makes
 * sure the URL ends in '?' or '&', then appends one pair, optionally URL-encoding the value. Calls
 * chain, and getUrl returns the accumulated result.
 */
package com.didi.sdk.business.core.home.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlBuilder {
    private String url;

    public UrlBuilder(String url) {
        this.url = url;
    }

    public UrlBuilder addParam(final String name, final String value) {
        return addParam(name, value, false);
    }

    public UrlBuilder addParam(final String name, final String value, boolean encode) {
        // A pair with an empty or null name or value is skipped, with no separator added.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            ensureQuerySeparator();
            appendParam(name, value, encode);
        }
        return this;
    }

    public String getUrl() {
        return this.url;
    }

    private void ensureQuerySeparator() {
        if (TextUtils.isEmpty(this.url)) {
            return;
        }
        // Adds '?' if the URL has no query yet, otherwise '&'. For example, "h/p" becomes "h/p?"
        // and "h/p?a=1" becomes "h/p?a=1&". Nothing is added if the URL already ends in '?' or
        // '&'.
        if (!url.endsWith("?") && !url.endsWith("&")) {
            if (!url.contains("?")) {
                url += ("?");
            } else {
                url += ("&");
            }
        }
    }

    private void appendParam(final String name, final String value, boolean encode) {
        if (!encode) {
            url = url.concat(
                    name +
                            "=" +
                            value
            );
        } else {
            String encodeUrl;
            try {
                encodeUrl = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Falls back to the single-argument encoder, which uses the platform default
                // charset.
                encodeUrl = URLEncoder.encode(value);
            }

            if (!TextUtils.isEmpty(encodeUrl)) {
                // URLEncoder encodes a space as '+', and this line rewrites that as "%20". A
                // literal '+' in the value is already encoded as "%2B", so it is unaffected.
                encodeUrl = encodeUrl.replaceAll("\\+", "%20");
            }
            url = url.concat(
                    name +
                            "=" +
                            encodeUrl);
        }
    }

    private static String extractQuery(String url) {
        url = url.trim();
        String query = null;
        String[] segments = url.split("[?]");
        // Keeps the segment after the last '?'. For example, "a?b=1" gives "b=1" and "a?b?c" gives
        // "c". With no '?', or for "a?" (split drops trailing empty strings), the result is null.
        if (url.length() > 1 && segments.length > 1) {
            for (int i = 1; i < segments.length; ++i) {
                query = segments[i];
            }
        }

        return query;
    }
}
