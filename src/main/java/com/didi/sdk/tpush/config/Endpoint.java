/*
 * Pairs a host with a port. Both are set once in the constructor and exposed only through getters.
 */
package com.didi.sdk.tpush.config;

/**
 * Endpoint: host与port的集合
 *
 */

public class Endpoint {
    private String host;
    private int port = -1;

    public Endpoint(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
