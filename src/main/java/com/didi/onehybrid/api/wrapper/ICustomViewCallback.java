package com.didi.onehybrid.api.wrapper;

/** Tells the web view that its full-screen view was hidden. */
public interface ICustomViewCallback {
    void onCustomViewHidden();

    Object getOriginEntity();
}
