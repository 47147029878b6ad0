package com.didi.onehybrid.api.wrapper;

/** The answer to a certificate error. */
public interface ISslErrorHandler {
    void proceed();

    void cancel();

    Object getOriginEntity();
}
