package com.didi.nav.sdk.common.source;

/**
 * Where a trip's data comes from, handed to the trip's business parts.
 */
public interface TripSource {
}
