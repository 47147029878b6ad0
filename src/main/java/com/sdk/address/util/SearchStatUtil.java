package com.sdk.address.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts what a recommendation or suggestion answer brought: one analytics event per answer.
 */
public final class SearchStatUtil {

    private SearchStatUtil() {
    }

    /** type is "recommend" or "suggest"; a null answer records nothing. */
    public static void record(RpcRecSug recSug, String type) {
        if (recSug == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("type", type);
        attrs.put("search_id", recSug.search_id);
        attrs.put("count", "recommend".equals(type) ? size(recSug.rec_poi_list) : size(recSug.result));
        OmegaSDK.trackEvent("map_poi_search_result_stat", attrs);
    }

    private static int size(java.util.List<?> list) {
        return list == null ? 0 : list.size();
    }
}
