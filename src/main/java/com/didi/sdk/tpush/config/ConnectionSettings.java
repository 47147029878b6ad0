/*
 * Holds default tuning values for the push connection. Each public field starts from a private
 * constant and can be overwritten by callers after creation. Some constants are derived from
 * others, and several fields share one constant, so editing one constant can move more than one
 * field.
 */
package com.didi.sdk.tpush.config;

public class ConnectionSettings {
    private static final int DEFAULT_BUFFER_SIZE = 1024;
    private static final int READ_CHUNK_SIZE = 1024;
    private static final int RECONNECT_DELAY_SECONDS = 30;
    private static final int WRITE_CHUNK_SIZE = 1024;
    private static final int MAX_CONNECTIONS = 16;
    private static final int MAX_WORKERS = 16;
    private static final int REQUEST_TIMEOUT_SECONDS = 5;
    private static final int SMALL_BUFFER_SIZE = 128;
    /**
     * 100 * 1024 = 102400 bytes.
     */
    private static final int MAX_PAYLOAD_LIMIT_BYTES = 100 * 1024;
    private static final int MAX_RETRIES = 5;
    private static final int MAX_BACKOFF_SECONDS = 5;
    private static final int MIN_THREADS = 1;
    private static final int PING_INTERVAL_SECONDS = 15;
    private static final int MAX_ACK_RETRIES = 5;
    private static final int MAX_PENDING_REQUESTS = 5;
    private static final int RETRY_LIMIT = 3;
    /**
     * 15 * 2 = 30 seconds, which also feeds the session timeout.
     */
    private static final int PING_TIMEOUT_SECONDS = PING_INTERVAL_SECONDS * 2;
    /**
     * 30 * 4 = 120 seconds, so changing the ping interval scales this too.
     */
    private static final int SESSION_TIMEOUT_SECONDS = PING_TIMEOUT_SECONDS * 4;

    public int readBufferSize = DEFAULT_BUFFER_SIZE;
    public int writeBufferSize = DEFAULT_BUFFER_SIZE;
    public int connectTimeoutSeconds = REQUEST_TIMEOUT_SECONDS;
    public int maxRetries = MAX_RETRIES;
    /**
     * Starts at 30 seconds, taken from the same constant as reconnectMaxSeconds.
     */
    public int heartbeatIntervalSeconds = RECONNECT_DELAY_SECONDS;
    public int maxRetryCount = RETRY_LIMIT;
    public int ackTimeoutSeconds = REQUEST_TIMEOUT_SECONDS;
    public int maxPayloadBytes = MAX_PAYLOAD_LIMIT_BYTES;
    /**
     * Shares the 1024 default with both buffer sizes.
     */
    public int maxQueueSize = DEFAULT_BUFFER_SIZE;
    /**
     * Starts at 1.
     */
    public int priority = MIN_THREADS;
    public int sendRetryCount = MAX_ACK_RETRIES;
    public int idleTimeoutSeconds = REQUEST_TIMEOUT_SECONDS;
    public int pingIntervalSeconds = PING_INTERVAL_SECONDS;
    /**
     * Starts at 16, as does workerCount through a separate constant of equal value.
     */
    public int threadPoolSize = MAX_CONNECTIONS;
    public int sessionTimeoutSeconds = SESSION_TIMEOUT_SECONDS;
    public int reconnectMaxSeconds = RECONNECT_DELAY_SECONDS;
    public int workerCount = MAX_WORKERS;
    public int keyLength = SMALL_BUFFER_SIZE;

    /**
     * Returns a fresh instance with every field at its default, so changes to one instance never
     * reach another.
     */
    public static class Factory {
        public static ConnectionSettings create(){
            return new ConnectionSettings();
        }
    }
}
