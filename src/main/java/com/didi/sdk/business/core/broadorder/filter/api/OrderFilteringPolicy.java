package com.didi.sdk.business.core.broadorder.filter.api;

/**
 * What a screen does with a broadcast order: show it, or drop it.
 */
public enum OrderFilteringPolicy {
    ACCEPT,
    DISCARD
}
