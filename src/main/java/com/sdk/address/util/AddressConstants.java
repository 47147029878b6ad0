/*
 * Holds the string and integer constants shared by the address module: identifiers ending in
 * ACTION, keys and values ending in PARAM, TYPE, PAGE or ENTRANCE, two language tags, and a few
 * mode and page-type numbers. Several names hold the same value, so code that compares by value
 * cannot tell those names apart.
 */
package com.sdk.address.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AddressConstants {

    public static final String LANG_ZH_CN = "zh-CN";
    public static final String LANG_EN_US = "en-US";

    /**
     * Both flags are compile-time constants, so other classes get the value false inlined;
     * changing it here takes effect only after those classes are recompiled.
     */
    public static final boolean FLAG_A = false;
    public static final boolean FLAG_B = false;

    public static final String UPDATE_COMPANY_ADDRESS_ACTION = "sdk_address_update_company_address";
    public static final String ADDRESS_SELECTED_ACTION = "sdk_address_address_selected_action";
    public static final String CITY_SELECTED_ACTION = "sdk_address_city_selected_action";
    public static final String DESTINATION_SELECTED_ACTION = "sdk_address_destination_selected_action";
    public static final String DEPARTURE_SELECTED_ACTION = "sdk_address_departure_selected_action";

    public static final String STATION_SELECTED_ACTION = "sdk_address_station_selected_action";

    public static final String REC_LEFT_DRAG_ACTION = "sdk_address_rec_left_drag_action";
    public static final String CITY_SELECTED_ACTION_INNER = "sdk_address_city_selected_action_for_inner";

    public static final String FINISH_SUG_ACTIVITY_ACTION = "sdk_address_finish_sug_activity";
    /**
     * 退出重新登录广播
     */
    public static final String LOGOUT_BROADCAST_ACTION = "sdk_address_logout_broadcast_action";

    /**
     * Unlike most numbers here this is not final: any code may reassign it, every reader then sees
     * the new value, and it is not inlined into callers.
     */
    public static int MODE_THREE = 3;

    /**
     * MODE_ONE_ALT and MODE_ONE hold equal values, as do the TWO pair and the _B pair, so one
     * switch cannot use two names from a pair as separate case labels.
     */
    public static final int MODE_ONE_ALT = 1;
    public static final int MODE_ONE = 1;

    public static final int MODE_TWO_ALT = 2;
    public static final int MODE_TWO = 2;

    /**
     * Mutable like MODE_THREE, so these page-type codes can be reassigned at runtime.
     */
    public static int PAGE_TYPE_CODE_ONE = 1;
    public static int PAGE_TYPE_CODE_TWO = 2;

    public static final int MODE_ONE_B = 1;
    public static final int MODE_TWO_B = 2;

    public static final String MAP_ADDRESS_SOURCE = "map-address";
    public static final String ENTER_POI_CONFIRM_ADDRESS_PAGE = "enter_poi_confirm_by_address_page";
    public static final String ENTER_POI_CONFIRM_WAY_POINT_PAGE = "enter_poi_confirm_by_way_point_page";
    public static final String MAP_DROPOFF_CONFIRM_ENTRANCE = "map_dropoff_confirm_entrance";
    public static final String MAP_DESTINATION_MODE_PARAM = "map_destination_mode_param";
    public static final String MAP_CHOOSE_PRE_PAGE_PARAM = "map_choose_pre_page_param";
    /**
     * Same string as MAP_CHOOSE_PRE_PAGE_PARAM, so both names address one key.
     */
    public static final String MAP_CHOOSE_PRE_PAGE_PARAM_ALT = "map_choose_pre_page_param";
    public static final String MAP_CHOOSE_TYPE_PARAM = "map_choose_type_param";
    public static final String SUG_BOTTOM_MAP_CHOOSE_TYPE = "sug_bottom_map_choose_t";
    public static final String SUG_MAP_CHOOSE_TYPE = "sug_map_choose_t";

    public static final String TOP_TAB_MAP_CHOOSE_TYPE = "top_tab_map_choose_t";

    public static final String NO_SUG_MAP_CHOOSE_TYPE = "no_sug_map_choose_t";
    public static final String REC_MAP_CHOOSE_TYPE = "rec_map_choose_t";
    public static final String TOP_TIP_CONTENT_SEARCH_ENTRANCE = "top_tip_content_search_entrance";//顶部tips区搜索入口

    public static final int MODE_TWENTY = 20;
    public static final String SEARCH_RECORD_SWITCH_KEY = "SEARCH_RECORD_SWITCH";


    /**
     * SOURCE retention makes the compiler drop this annotation, so it is absent from class files
     * and cannot be found by reflection at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnlyMarker {
    }
}
