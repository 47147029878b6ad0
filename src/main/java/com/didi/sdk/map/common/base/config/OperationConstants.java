/*
 * String keys naming user operations: map drags, return to location, the ways a POI gets picked,
 * and product, city or language changes. It also holds a key name for storing the operation, a
 * default key and two language tags.
 */
package com.didi.sdk.map.common.base.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OperationConstants {

    /**
     * SOURCE retention means KeyTag is discarded at compile time and never reaches the class file
     * or reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface KeyTag {}


    /**
     * Value for an operation outside the kinds listed below.
     */
    public static final String UNKNOWN = "unknown";

    /**
     * Operations driven by the map view or the device location.
     */
    public static final String DRAG_MAP = "drag_map";
    public static final String BACK_TO_LOC = "back_to_loc";
    public static final String FOLLOW_LOCATION = "follow_location";
    public static final String LOC_POI_INVALID = "loc_poi_invalid";

    /**
     * Ways a POI can be chosen: recommended, searched, tapped on the map or in a card list, or
     * confirmed.
     */
    public static final String REC_POI = "rec_poi";
    public static final String SEARCH_POI = "search_poi";
    public static final String CLICK_POI = "click_poi";
    public static final String CLICK_CARD_LIST_POI = "click_card_list_poi";
    public static final String ORDER_AFTER_START_POI_CONFIRM = "order_after_start_poi_confirm";
    public static final String DESTINATION_CONFIRM_MODE = "destination_confirm_mode";

    /**
     * Changes of product, city, function or recommendation tab.
     */
    public static final String CHANGE_PRODUCT = "change_product";
    public static final String CHANGE_CITY = "change_city";
    public static final String SELECT_FUNCTION = "select_function";
    public static final String REC_TAB_HEAD = "rec_tab_head";

    /**
     * Operations from the suggestion list.
     */
    public static final String SUG_LIST_TAIL = "sug_list_tail";
    public static final String SUG_POI = "sug_poi";

    public static final String CHANGE_SUB_PRODUCT = "change_sub_product"; //一级业务下二级tab切换

    public static final String CHANGE_LANG = "change_lang"; //切换语言模式

    public static final String OPERATION_KEY = "operation_key";
    public static final String DEFAULT_KEY = "default";


    /**
     * Language tags in the language-REGION form of BCP 47.
     */
    public static final String LANG_EN_US = "en-US";  //english---英文
    public static final String LANG_ZH_CN = "zh-CN";  //中文
}
