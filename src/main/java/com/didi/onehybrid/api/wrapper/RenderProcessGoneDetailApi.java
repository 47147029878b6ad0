package com.didi.onehybrid.api.wrapper;

/** Render process detail that wraps the web view's own object. */
public interface RenderProcessGoneDetailApi extends IRenderProcessGoneDetail {
    Object getOriginObject();
}
