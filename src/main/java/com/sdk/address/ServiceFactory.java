package com.sdk.address;

import android.util.SparseArray;

import com.sdk.poibase.RecSugFetcher;

/**
 * Recommendation and suggestion sources that a host registers for its pages, by source code. A
 * page whose source has one asks it instead of the POI server.
 */
public final class ServiceFactory {

    private static final ServiceFactory INSTANCE = new ServiceFactory();

    private final SparseArray<RecSugFetcher> fetchers = new SparseArray<>();

    private ServiceFactory() {
    }

    public static ServiceFactory getInstance() {
        return INSTANCE;
    }

    public synchronized void register(int source, RecSugFetcher fetcher) {
        fetchers.put(source, fetcher);
    }

    /** The fetcher registered for source, or null. */
    public synchronized RecSugFetcher forSource(int source) {
        return fetchers.get(source);
    }
}
