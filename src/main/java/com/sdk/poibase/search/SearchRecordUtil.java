package com.sdk.poibase.search;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.business.api.PreferenceFactory;
import com.didichuxing.apollo.sdk.ApolloSdk;
import com.sdk.poibase.PoiSelectParam;

/**
 * The user's search records: whether the search pages may keep them, and the latest query a user
 * searched, with the id of that search.
 */
public final class SearchRecordUtil {

    static final String STORE = "poi_search_record";

    private SearchRecordUtil() {
    }

    /** Records are blocked where the toggle does not allow them. */
    public static boolean isSearchRecordBlocked(Context context) {
        return !ApolloSdk.getToggle("address_search_record").allow();
    }

    /** Keeps query (and searchId) as the user's latest search, unless records are blocked. */
    public static void saveSearchRecord(PoiSelectParam param, String query, String searchId) {
        if (param == null || TextUtils.isEmpty(query) || isSearchRecordBlocked(null)) {
            return;
        }
        PreferenceFactory.PreferencesStorage store = PreferenceFactory.getInstance().getStore(STORE);
        store.putString("query_" + param.getUserId(), query);
        store.putString("search_id_" + param.getUserId(), searchId == null ? "" : searchId);
    }
}
