package com.didichuxing.tracklib.cache.database;

import android.content.Context;

import java.util.List;

/** Storage of the cached requests. */
public interface RequestDatabase {

    void init(Context context);

    void insert(Request request);

    void delete(Request request);

    void update(Request request);

    /** The rows of one request id. */
    void query(int requestId, QueryCallback callback);

    /** At most limit rows, the newest first. */
    void queryLatest(int limit, QueryCallback callback);

    interface QueryCallback {
        void onResult(List<Request> cache);
    }
}
