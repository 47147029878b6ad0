package com.didi.onehybrid.api.wrapper;

/** A response that wraps the web view's own response object. */
public interface WebResourceResponseApi extends IWebResourceResponse {
    Object getOriginObject();
}
