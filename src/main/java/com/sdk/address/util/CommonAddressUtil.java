package com.sdk.address.util;

import android.content.Context;

import com.sdk.address.R;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;

/**
 * Converts between the search results' places and the saved home and company addresses.
 */
public final class CommonAddressUtil {

    private CommonAddressUtil() {
    }

    /** A saved address as a place of the search results; null stays null. */
    public static RpcPoi toRpcPoi(RpcCommonPoi common) {
        if (common == null) {
            return null;
        }
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = common.poi_id;
        info.displayname = common.displayName;
        info.address = common.address;
        info.lat = common.latitude;
        info.lng = common.longitude;
        info.city_id = common.city_id;
        info.city_name = common.city_name;
        info.coordinate_type = common.coordinate_type;
        info.srctag = common.srctag;
        return new RpcPoi(info);
    }

    /** A place as a saved address, without name or type; null, or a place without base info, gives null. */
    public static RpcCommonPoi toCommonPoi(RpcPoi poi) {
        if (poi == null || poi.base_info == null) {
            return null;
        }
        RpcPoiBaseInfo info = poi.base_info;
        RpcCommonPoi common = new RpcCommonPoi();
        common.poi_id = info.poi_id;
        common.displayName = info.displayname;
        common.address = info.address;
        common.latitude = info.lat;
        common.longitude = info.lng;
        common.city_id = info.city_id;
        common.city_name = info.city_name;
        common.coordinate_type = info.coordinate_type;
        common.srctag = info.srctag;
        return common;
    }

    /**
     * The home and company entries among the recommended places: those whose source tag is the
     * home or the company key. The list keeps the recommendation's errno and backup switch; a null
     * recommendation gives null.
     */
    public static RpcCommon extractCommonAddresses(Context context, RpcRecSug recSug) {
        if (recSug == null) {
            return null;
        }
        String homeKey = context.getString(R.string.poi_one_address_home_param);
        String companyKey = context.getString(R.string.poi_one_address_company_param);
        RpcCommon common = new RpcCommon();
        common.errno = recSug.errno;
        common.homeCompanySwitch = recSug.homeCompanySwitch;
        common.commonAddresses = new ArrayList<>();
        if (recSug.rec_poi_list != null) {
            for (RpcPoi poi : recSug.rec_poi_list) {
                if (poi == null || poi.base_info == null) {
                    continue;
                }
                String tag = poi.base_info.srctag;
                if (homeKey.equals(tag) || companyKey.equals(tag)) {
                    RpcCommonPoi item = toCommonPoi(poi);
                    item.name = tag;
                    item.type = homeKey.equals(tag) ? RpcCommonPoi.TYPE_HOME : RpcCommonPoi.TYPE_COMPANY;
                    common.commonAddresses.add(item);
                }
            }
        }
        return common;
    }
}
