package com.sdk.address.address.confirm.search.helper;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.common.RpcCommonPoi;

/**
 * What the search-confirm page shares with the drop-off confirm page: the operation the map page
 * opens with, taken from how it was entered, and the broadcast of a new home or company place.
 */
public final class SearchConfirmHelper {

    private SearchConfirmHelper() {
    }

    /**
     * The map tab or the sug list's tail opens on the end place when there is a valid one ("default"),
     * else on the start ("rec_tab_head" / "sug_list_tail"); other entrances open with no operation.
     */
    public static String getFirstEnterOperationParam(String mapChooseType, PoiSelectParam param) {
        if ("top_tab_map_choose_t".equals(mapChooseType) || "sug_bottom_map_choose_t".equals(mapChooseType)) {
            if (param.endPoiAddressPair != null && param.endPoiAddressPair.hasValidPoi()) {
                return "default";
            }
            return "top_tab_map_choose_t".equalsIgnoreCase(mapChooseType) ? "rec_tab_head" : "sug_list_tail";
        }
        return "";
    }

    /** Tells the open address pages that the home (type 1) or company (type 2) place changed. */
    public static void updateCommonAddress(Context context, int type, RpcCommonPoi commonPoi) {
        Intent intent = new Intent("sdk_address_update_company_address");
        intent.putExtra("type", type);
        intent.putExtra("address", commonPoi);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
