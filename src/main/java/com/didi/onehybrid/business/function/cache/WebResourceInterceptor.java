package com.didi.onehybrid.business.function.cache;

import com.didi.onehybrid.business.function.cache.resource.ICacheRequest;
import com.didi.onehybrid.business.function.cache.resource.ICacheWebResource;
import java.io.IOException;

/**
 * One stage of the resource chain: answers a request itself, or passes it on through the chain.
 */
public interface WebResourceInterceptor {
    ICacheWebResource intercept(Chain chain) throws IOException;

    interface Chain {
        ICacheRequest request();

        /** Hands the request to the next stage; null when no stage has the resource. */
        ICacheWebResource proceed(ICacheRequest request) throws IOException;
    }
}
