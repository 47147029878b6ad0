package com.sdk.poibase;

/**
 * Handed in by the host app with the select parameters; carried by AddressParam and PoiSelectParam.
 */
public interface CommonAddressCallback {
}
