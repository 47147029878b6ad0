package com.didi.onehybrid.business.function.cache.resource;

import android.net.Uri;
import java.util.Map;

/** A resource request as the cache chain sees it. */
public interface ICacheRequest {
    Uri getUrl();

    /** Key of the resource in the caches; empty when it has none. */
    String getCacheKey();

    Map<String, String> getHeaders();
}
