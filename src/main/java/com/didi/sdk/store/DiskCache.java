package com.didi.sdk.store;

import android.content.Context;

import com.didi.sdk.cache.DiskCacheStore;

import java.io.File;

/**
 * A cache's entries on disk, in a folder of the app's cache directory named after the cache.
 */
class DiskCache extends DiskCacheStore {

    DiskCache(Context context, String name) {
        super(new File(context.getCacheDir(), name), Long.MAX_VALUE);
    }

    /**
     * An entry that is written as it is, without expiry.
     */
    static class Disabled extends LookupResult {
    }
}
