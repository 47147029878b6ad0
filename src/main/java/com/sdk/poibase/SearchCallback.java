package com.sdk.poibase;

/**
 * Handed in by the host app with the search parameters; carried by AddressParam.
 */
public interface SearchCallback {
}
