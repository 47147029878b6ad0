package com.sdk.address.util;

import android.content.Context;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.sdk.poibase.AddressParam;

/**
 * The address SDK's feature switches, read from Apollo toggles.
 */
public final class AddressSwitchUtil {

    private AddressSwitchUtil() {
    }

    /** Foreign cities and the domestic/foreign tabs of the city picker. */
    public static boolean isOverseasEnabled() {
        return ApolloSdk.getToggle("address_overseas_city").allow();
    }

    /** Picking a destination on the map from the search lists. */
    public static boolean isDestinationMapEnabled() {
        return ApolloSdk.getToggle("address_destination_map").allow();
    }

    /** The report button under the lists and the "add a place" offer of an empty search. */
    public static boolean isReportEnabled(AddressParam param) {
        return param != null && ApolloSdk.getToggle("address_poi_report").allow();
    }

    /** The search-confirm page replaces the drop-off confirm page. */
    public static boolean isSearchConfirmEnabled() {
        return ApolloSdk.getToggle("address_search_confirm").allow();
    }

    /** The local store of recent and saved places; on unless the toggle turns it off. */
    public static boolean isDbEnabled(Context context) {
        return context != null && ApolloSdk.getToggle("address_local_db", true).allow();
    }
}
