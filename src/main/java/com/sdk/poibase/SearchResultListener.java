/*
 * Callback interface through which a search delivers its SearchResult.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.search.SearchResult;

public interface SearchResultListener {
    void onResult(SearchResult res);
}
