package com.didi.sdk.business.core.broadorder.filter.api;

/**
 * A screen that decides itself whether a broadcast order may be shown over it.
 */
public interface OrderFilterable {

    boolean isAllowed();
}
