package com.didi.onehybrid.api.wrapper;

/** A web view's history, oldest entry first. */
public interface IWebBackForwardList {
    int getSize();

    IWebHistoryItem getItemAtIndex(int index);
}
