package com.didi.onehybrid.api.wrapper;

/** The answer to a page's storage quota request. */
public interface IQuotaUpdater {
    void updateQuota(long newQuota);

    Object getOriginEntity();
}
