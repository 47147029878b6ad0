package com.didi.onehybrid.api.wrapper;

/** A failed resource load. */
public interface IWebResourceError {
    int getErrorCode();

    CharSequence getDescription();

    Object getOriginEntity();
}
