package com.didi.sdk.business.api.serving;

/**
 * Part of the serving ability handed out by {@link ServingService}; nothing calls members on it yet.
 */
public interface ServingProcessor {
}
