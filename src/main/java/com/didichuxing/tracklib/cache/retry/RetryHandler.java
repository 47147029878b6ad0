package com.didichuxing.tracklib.cache.retry;

import com.didichuxing.tracklib.component.http.model.request.BaseRequest;

/**
 * Contract for resending cached requests. Each implementation decides when a request is dropped
 * rather than retried.
 */
public interface RetryHandler {

    /**
     * start listening for network changes
     */
    void start();

    /**
     * retry the specified request
     *
     * @param baseRequest the request to retry
     */
    void retry(BaseRequest baseRequest);

    /**
     * retry all cached request
     */
    void retryAll();
}
