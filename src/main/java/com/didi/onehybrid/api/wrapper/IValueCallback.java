package com.didi.onehybrid.api.wrapper;

/** A value handed back to the web view. */
public interface IValueCallback<T> {
    void onReceiveValue(T value);

    Object getOriginEntity();
}
