/*
 * Keeps Challenge objects in one process-wide LRU cache, keyed by a normalized host plus path, so
 * a request URL can be matched to a stored challenge. put builds the key from the challenge's own
 * host and path. get parses the URL, tries the host-only key first and then the host-plus-path
 * key, and drops an expired hit. Both keys pass through the same slash trimming, so host
 * "example.com" with path "/a/b/" becomes "example.com/a/b".
 */
package com.didichuxing.security.challenge.cache;

import android.text.TextUtils;
import android.util.LruCache;

import java.net.URL;

public class ChallengeCache {
    private static volatile ChallengeCache instance;
    /**
     * Holds at most 1000 entries; past that, the least recently used entry is evicted.
     */
    private LruCache<String, Challenge> cache = new LruCache<>(1000);

    private ChallengeCache() {
    }

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see a fully built
     * instance, and the second null check stops two threads from each creating one.
     */
    public static ChallengeCache getInstance() {
        if (instance == null) {
            synchronized (ChallengeCache.class) {
                if (instance == null) {
                    instance = new ChallengeCache();
                }
            }
        }
        return instance;
    }

    /**
     * Null is ignored. A challenge whose host and path normalize to an existing key replaces the
     * older entry.
     */
    public void put(Challenge challenge) {
        if (challenge == null) return;
        String host = challenge.getHost();
        String uri = challenge.getPath();
        String key = buildKey(host, uri);
        cache.put(key, challenge);
    }

    /**
     * If the URL cannot be parsed, host and path stay null and both lookups use the key "/",
     * matching only an entry stored with empty host and path.
     */
    public Challenge get(String urlString) {
        String host = null;
        String uri = null;
        try {
            URL url = new URL(urlString);
            host = url.getHost();
            uri = url.getPath();
        } catch (Throwable e) {
            // no-op
        }

        // A host-wide entry takes precedence over a host+path entry
        String key = buildKey(host, null);
        Challenge challenge = cache.get(key);
        if (challenge == null) {
            key = buildKey(host, uri);
            challenge = cache.get(key);
            if (challenge == null) {
                return null;
            }
        }

        // key still holds whichever lookup matched, so exactly that entry is removed. An expired
        // host-wide entry returns null without falling back to the path entry.
        if (challenge.isExpired()) {
            cache.remove(key);
            return null;
        }
        return challenge;
    }

    private String keyForUrl(String urlString) {
        String host = null;
        String uri = null;
        try {
            URL url = new URL(urlString);
            host = url.getHost();
            uri = url.getPath();
        } catch (Throwable e) {
            // no-op
        }
        return buildKey(host, uri);
    }


    /**
     * A null or empty path and the path "/" all give the same key: ("example.com", null) gives
     * "example.com/", the host-wide key.
     */
    private String buildKey(String host, String uri) {
        host = normalizeHost(host);
        uri = normalizePath(uri);
        return host + uri;
    }

    /**
     * Null and empty input come back unchanged. "//a" becomes "a", and an all-slash string such as
     * "///" becomes "".
     */
    private String trimLeadingSlashes(String url) {
        if (!TextUtils.isEmpty(url)) {
            int count = 0;
            for (int i = 0; i < url.length()  && url.charAt(i) == '/'; i++) {
                count++;
            }
            if (count == 0) {
                return url;
            } else if(count <= url.length() - 1) {
                return url.substring(count);
            } else {
                return "";
            }
        }
        return url;
    }

    /**
     * Mirrors the leading trim from the end: "a//" becomes "a", "//" becomes "", and null or empty
     * is returned as is.
     */
    private String trimTrailingSlashes(String url) {
        if (!TextUtils.isEmpty(url)) {
            int position = url.length() - 1;
            for (int i = position; i >= 0 && url.charAt(i) == '/'; i--) {
                position--;
            }
            if (position == url.length() - 1) {
                return url;
            } else if(position >= 0) {
                return url.substring(0, position + 1);
            } else {
                return "";
            }
        }
        return url;
    }

    
    /**
     * Null becomes "", so the key never contains the text "null".
     */
    private String normalizeHost(String host) {
        host = trimLeadingSlashes(host);
        host = trimTrailingSlashes(host);
        return host == null ? "" : host;
    }

    private String normalizePath(String path) {
        path = trimLeadingSlashes(path);
        path = trimTrailingSlashes(path);
        // Re-adds exactly one leading slash. Null or empty gives "/", and "//x/" gives "/x".
        return path == null ? "/" : "/" + path;
    }



}
