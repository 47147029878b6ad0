package com.sdk.address.fastframe;

import com.sdk.poibase.model.RpcPoiBaseInfoTag;

import java.util.List;

/**
 * Checks on the labels a place carries.
 */
public final class PoiTagHelper {

    private PoiTagHelper() {
    }

    public static boolean isTagListEmpty(List<RpcPoiBaseInfoTag> tags) {
        return tags == null || tags.isEmpty();
    }
}
