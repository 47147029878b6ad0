package com.sdk.poibase.search;

import android.content.Context;

import com.didichuxing.apollo.sdk.ApolloSdk;

/**
 * Whether the search pages may offer the user to keep search records.
 */
public final class SearchRecordUtil {

    private SearchRecordUtil() {
    }

    /** Records are blocked where the toggle does not allow them. */
    public static boolean isSearchRecordBlocked(Context context) {
        return !ApolloSdk.getToggle("address_search_record").allow();
    }
}
