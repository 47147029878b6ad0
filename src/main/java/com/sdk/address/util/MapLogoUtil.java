package com.sdk.address.util;

import com.didichuxing.apollo.sdk.ApolloSdk;

/**
 * Whether the map pages leave room for the map vendor's logo.
 */
public final class MapLogoUtil {

    private MapLogoUtil() {
    }

    public static boolean isMapLogoVisible() {
        return ApolloSdk.getToggle("address_map_logo_visible").allow();
    }
}
