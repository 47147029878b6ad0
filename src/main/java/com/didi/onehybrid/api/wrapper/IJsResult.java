package com.didi.onehybrid.api.wrapper;

/** The answer to a page's alert or confirm box. */
public interface IJsResult {
    void cancel();

    void confirm();

    Object getOriginEntity();
}
