package com.didichuxing.security.challenge.cache;

/**
 * A challenge the server set for a host, or for one path of it, valid until its expiry time.
 */
public class Challenge {
    private final String host;
    private final String path;
    private final long expireAt;

    /** expireAt: wall-clock time in milliseconds after which the challenge no longer holds. */
    public Challenge(String host, String path, long expireAt) {
        this.host = host;
        this.path = path;
        this.expireAt = expireAt;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expireAt;
    }
}
