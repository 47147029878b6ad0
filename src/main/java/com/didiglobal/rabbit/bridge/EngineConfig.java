package com.didiglobal.rabbit.bridge;

/** Timeouts, in milliseconds, that every call through Rabbit's clients runs with; 0 keeps the client's own. */
public class EngineConfig {

    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;
    public final int writeTimeoutMillis;

    public EngineConfig(int connectTimeoutMillis, int readTimeoutMillis, int writeTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.writeTimeoutMillis = writeTimeoutMillis;
    }
}
