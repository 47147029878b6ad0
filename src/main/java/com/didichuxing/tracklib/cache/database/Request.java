package com.didichuxing.tracklib.cache.database;

/**
 * One cached request row: the encoded request JSON, its retry budget and the names of the KV
 * payloads kept apart from the row (keyNames and fileNames are parallel comma lists).
 */
public class Request {
    /** Row id, set by the database. */
    public long id;
    public int requestId;
    public String api;
    public String json;
    public long createTime;
    public int priority;
    public int retryCount;
    public int maxRetryCount;
    public long retryInterval;
    public String keyNames = "";
    public String fileNames = "";
}
