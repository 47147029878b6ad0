package com.didi.onehybrid.business.function.cache.resource;

import java.util.Map;

/** A resource the cache chain answers with. */
public interface ICacheWebResource {
    int getStatusCode();

    String getStatusMessage();

    Map<String, String> getHeaders();

    byte[] getBody();

    /** Where the resource came from: 1 offline, 2 disk, 3 http loader, 5 active cache. */
    int getSource();

    void setCacheType(int cacheType);
}
