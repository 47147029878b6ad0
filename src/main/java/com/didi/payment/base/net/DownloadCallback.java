package com.didi.payment.base.net;

/** The progress of an {@link HttpEngine#download}. */
public interface DownloadCallback {
    /** 0 to 100. */
    void onProgress(int progress);

    void onComplete();

    void onFailed();
}
