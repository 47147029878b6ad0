package com.sdk.poibase.model.reversegeo;

import java.io.Serializable;

/**
 * Request for the reverse geocoding of a point; built by the map SDK's AddressService.
 */
public class ReverseGeoParam implements Serializable {
}
