/*
 * Carries the settings, identity, coordinates and callbacks an address page needs, as public
 * mutable fields that callers fill in before use. The static buildRequestParams reads one
 * instance's user callback, keys, coordinates and language into a fresh map of search request
 * parameters. copy builds a field-by-field copy through Object.clone, and clone delegates to copy.
 * The other helpers derive a title string and a second numeric code from addressType, and a key
 * for one opening of the page from entrance, lastPageId and the clock.
 */
package com.sdk.poibase;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.didi.sdk.map.config.MapConfig;
import com.didichuxing.security.safecollector.SafeCollector;
import com.sdk.poibase.model.CommonAddressControlType;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 地址页的请求参数
 */
public class AddressParam<A, C> implements Serializable, Cloneable {

    /**
     * This value is the serialization identity; changing it stops previously serialized instances
     * from being read back.
     */
    private static final long serialVersionUID = -874601572298034291L;

    /**
     * getAddressTitle and getAddressTypeCode compare addressType against TYPE_CODE_1 through
     * TYPE_CODE_4.
     */
    public static final int TYPE_CODE_0 = 0;
    public static final int TYPE_CODE_1 = 1;
    public static final int TYPE_CODE_2 = 2;
    public static final int TYPE_CODE_3 = 3;
    public static final int TYPE_CODE_5 = 5;
    public static final int TYPE_CODE_4 = 4;
    public static final int TYPE_CODE_8 = 8;
    public static final int TYPE_CODE_900 = 900;

    private static final int TYPE_CODE_0_ALT = 0;
    private static final int TYPE_CODE_1_ALT = 1;
    private static final int TYPE_CODE_5_ALT = 5;

    /**
     * Several constants share a value: TYPE_CODE_1_C, TYPE_CODE_1_B and TYPE_CODE_1 all equal 1. A
     * comparison against any one of them therefore matches the others too.
     */
    public static final int TYPE_CODE_1_C = 1;
    private static final int TYPE_CODE_4_B = 4;
    public static final int TYPE_CODE_1_B = 1;
    public static final int TYPE_CODE_2_B = 2;
    private static final int TYPE_CODE_2_ALT = 2;



    public static final String SOURCE_CODE_1 = "1";
    public static final String SOURCE_CODE_2 = "2";
    public static final String SOURCE_CODE_3 = "3";

    public String searchHint;

    /**
     * Because the class is Serializable, an instance can be stored under this key as an Intent or
     * Bundle extra.
     */
    public static final String EXTRA_KEY = "ExtraAddressParam";

    /**
     * These page identifiers are plain strings. currentPageId and lastPageId are also plain
     * strings, so nothing restricts them to these values.
     */
    public static final String PAGE_START = "start";
    public static final String PAGE_ROUTE_SELECTION_START = "routeselection-start";
    public static final String PAGE_END = "end";
    public static final String PAGE_ROUTE_SELECTION_END = "routeselection-end";
    public static final String PAGE_WAYPOINT = "waypoint";
    public static final String PAGE_POI_DETAIL = "poi_detail";
    public static final String PAGE_HOME_COMPANY_SELECTION = "homecompany_selection";
    public static final String PAGE_EDITING_FAVOURITE = "editing_favourite";
    public static final String PAGE_DOLPHIN = "dolphin";
    public static final String PAGE_DOLPHIN_DESTINATION_REC = "dolphin_destination_rec";
    /**
     * 首页
     */
    public static final String PAGE_HOMEPAGE = "homepage";
    /**
     * poi 搜索页
     */
    public static final String PAGE_POISEARCH = "poisearch";

    /**
     * buildRequestParams always puts this as passenger_type, null included, because HashMap
     * accepts null values.
     */
    public String passengerType;

    /**
     * 当前城市id
     */
    public int city_id;

    /**
     * 请求出发时间
     */
    public String departure_time;

    /**
     * 搜索关键字
     */
    public String query;

    /**
     * 业务方向
     */
    public String order_type;

    public String assist;

    public String mansearch;
    public String is_no_cache;
    public String is_test;

    /**
     * product id
     */
    public int productid;

    /**
     * 鉴权码
     */
    public String accKey;

    public int accessKeyId;

    /**
     * Copied into map_type unchanged, including when it is null; requester_type below is handled
     * the same way.
     */
    public String mapType;

    /**
     * 坐标类型
     */
    public String coordinate_type;

    public String requester_type;

    /**
     * When set, its lat and lng become user_loc_lat and user_loc_lng; when it is null, both keys
     * are left out.
     */
    public RpcPoiBaseInfo currentAddress;

    /**
     * 搜索目的地址
     */
    public RpcPoiBaseInfo targetAddress;

    /**
     * super.clone is called instead of clone, because clone delegates here and calling it would
     * recurse without end. The copy is shallow, so it shares callbacks, lists, cities and address
     * objects with this instance. The catch branch would return null, but the class implements
     * Cloneable, so Object.clone does not throw here.
     */
    public AddressParam copy() {
        AddressParam param = null;
        try {
            param = (AddressParam) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return param;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Because copy catches the checked exception, this override never actually throws it.
        return copy();
    }

    /**
     * 地址类型：1起点 2终点 3家 4公司
     */
    public int addressType = 1;

    /**
     * 选择城市
     */
    public boolean showSelectCity = true;
    public boolean canSelectCity = true;

    /**
     * sdk地图类型
     */
    public String sdkMapType;

    /**
     * 字体大小缩放
     */
    public float fontScale = 0;

    /**
     * 目的城市是否与当前逻辑城市跨城
     */
    public boolean isCrossCity = false;

    /**
     * 显示全国城市
     */
    public boolean showAllCity = false;

    /**
     * 显示交通信息
     */
    public boolean isDisplayTrafficReport = true;

    /**
     * 语言环境
     */
    public String lang;

    /**
     * 城市列表
     */
    private ArrayList<C> cities;

    /**
     * 常用地址控制类型
     */
    public CommonAddressControlType commonAddressControlType;

    public CommonAddressCallback commonAddressCallback;

    /**
     * 是否隐藏家和公司
     */
    public boolean hideHomeCompany = false;

    /**
     * 全球化请求
     */
    public boolean isGlobalRequest = false;

    /**
     * If this is null or empty, buildRequestParams sends caller_id as map_default.
     */
    public String callerId;

    /**
     * Sent as extend_params only when it is non-empty.
     */
    public String extendParams;


    /**
     * Returns a new, independent empty map on every call and reads no field.
     */
    public HashMap<String, Object> createEmptyParams() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        return paramsMap;
    }

    public SearchTextCallback searchTextCallback;

    public SearchCallback searchCallback;

    /**
     * 获取管理器回调
     */
    public ManagerCallback managerCallback;

    /**
     * 获取用户token和userId的回调
     */
    public UserInfoCallback getUserInfoCallback;

    /**
     * 搜索操作状态回调
     */
    public SearchOperationStatusCallback searchOperationStatusCallback;

    /**
     * 返回选中结果的结果呼调
     */
    public SearchResultListener resultCallback;

    /**
     * 传递wifi信息
     */
    public String wifiInfor;

    /**
     * 记录已经展示的 WayPointNewGuideBubble
     */
    public boolean isShowWayPointNewGuidebubble = false;

    /**
     * 是否展示城市索引
     */
    public boolean isShowCityIndexControlView = true;

    public boolean isDispalyDestinationMapEntrance = false;

    public String enterPoiConfirmPageType;

    /**
     * 地址页是否展示键盘
     */
    public boolean showKeyboard = false;

    /**
     * 地址页入口
     */
    public String entrance;

    /**
     * Starts as an empty list, so callers can add to it without a null check. A copy made with
     * copy shares this same list.
     */
    public ArrayList<WayPointDataPair> wayPointDataPairList = new ArrayList<>();
    /**
     * Holds the key most recently produced by generateOpenAddressKey; each call overwrites it.
     */
    public String openAddressKey;
    public int needDistance;

    /**
     * 地址页展示”我的位置“入口
     */
    public boolean isShowLocation = false;

    /**
     * 地址页展示”收藏“入口
     */
    public boolean isShowCollection = true;

    public int searchMode = 0;

    /**
     * 是否限制城市
     */
    public boolean cityLimit;

    public boolean isNeedEnableClickCityTopTab = false;

    public String recId;

    /**
     * 展示数量
     */
    public int recCount;

    public boolean isClosePage;

    /**
     * 当前页面的id
     */
    public String currentPageId;
    /**
     * 上一级页面id
     */
    public String lastPageId;

    /**
     * The initialiser can use DEFAULT_VALUE, declared below, because a static constant string is
     * set before any instance field initialiser runs.
     */
    public String searchType = DEFAULT_VALUE;

    public static final String DEFAULT_VALUE = "default";

    public HashMap<String, ArrayList<String>> searchFilter;

    /**
     * 收藏页的模式
     */
    public static final String FAVOURITE_PAGE_DEFAULT = "default_favourite";
    public String favouritePageModel = FAVOURITE_PAGE_DEFAULT;


    public int callFrom;

    public int resPolymerization = 1;

    public boolean isEditingFavourite;
    public boolean isNeedLoading;
    public boolean isSearchResult;
    public boolean isSupportAddWayPoint;
    public boolean isSupportHintFromServer;
    public boolean isSupportVoiceAssistant;
    public boolean needClearQuery;
    public String openWay;
    public int requestCode;
    public int selectTime;
    public int startIndex;
    public int isNeedToolBar = 1;
    public int requestSearchType = -1;
    public boolean isRecSupportDelete = true;
    public boolean isActivityMode = true;
    public boolean showAddressSwitch = true;



    /**
     * 构造请求参数
     */
    public static Map<String, Object> buildRequestParams(Context context, AddressParam param) {
        // A fresh map is built per call. Keys whose field is null, such as acc_key or map_type,
        // are still put, with a null value.
        HashMap<String, Object> map = new HashMap<>();
        // token and user_id are read from the callback at call time and added only when non-empty.
        // With no callback, neither key is sent.
        if (null != param.getUserInfoCallback) {
            String token = param.getUserInfoCallback.getToken();
            if (!TextUtils.isEmpty(token)) {
                map.put("token", token);
            }

            String userId = param.getUserInfoCallback.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                map.put("user_id", userId);
            }
        }
        // access_key_id is sent only when the id is positive; zero or negative values leave the
        // key out.
        if (param.accessKeyId > 0) {
            map.put("access_key_id", param.accessKeyId);
        }
        // api_version and platform are fixed values that are the same for every request.
        map.put("api_version", "1.0.1");
        map.put("product_id", param.productid);
        map.put("acc_key", param.accKey);
        // With a null context, app_version and app_id are left out. Both are read through the
        // application context rather than the given one.
        if (context != null) {
            map.put("app_version", SafeCollector.getAppVersion(context.getApplicationContext()));
            map.put("app_id", SafeCollector.getAppId(context.getApplicationContext()));
        }
        map.put("platform", "2");
        map.put("map_type", param.mapType);
        // When RequestRegionChecker judges this param a global request, coordinate_type is forced
        // to wgs84 whatever the field holds.
        map.put("coordinate_type", RequestRegionChecker.isGlobalRequest(param) ? "wgs84" : param.coordinate_type);
        map.put("requester_type", param.requester_type);
        // A null or empty lang falls back to the language of the shared MapConfig instance.
        if (TextUtils.isEmpty(param.lang)) {
            map.put("lang", MapConfig.getInstance().getLanguage());
        } else {
            map.put("lang", param.lang);
        }
        map.put("passenger_type", param.passengerType);
        if (param.currentAddress != null) {
            map.put("user_loc_lat", param.currentAddress.lat);
            map.put("user_loc_lng", param.currentAddress.lng);
        }
        // select_lat and select_lng are sent only when a target address is set. Unlike
        // CommonParam, there is no fallback to the current location or to zero.
        if (param.targetAddress != null) {
            map.put("select_lat", param.targetAddress.lat);
            map.put("select_lng", param.targetAddress.lng);
        }
        if (!TextUtils.isEmpty(param.callerId)) {
            map.put("caller_id", param.callerId);
        } else {
            map.put("caller_id", "map_default");
        }

        //外部传入
        if (!TextUtils.isEmpty(param.extendParams)) {
            map.put("extend_params", param.extendParams);
        }
        return map;
    }


    /**
     * @return 用户的userId
     */
    public String getUserId() {
        // Starts as an empty string, so a missing callback yields "" instead of null; the
        // callback's own result is returned as it is.
        String userId = "";
        if (null != getUserInfoCallback) {
            userId = getUserInfoCallback.getUserId();
        }
        return userId;
    }

    /**
     * 利用cities设置城市列表。
     *
     * @param cities
     */
    public void setCities(ArrayList<C> cities) {
        this.cities = cities;
    }

    /**
     * 从cities取得城市列表。
     *
     * @return 城市列表。
     */
    public ArrayList<C> getCities() {
        return cities;
    }

    public String generateOpenAddressKey() {
        // Joins entrance, lastPageId and the current time in milliseconds with underscores. For
        // example, home and p1 at time 12345 give home_p1_12345. A null part appears as the text
        // null, and the result is also stored in openAddressKey.
        openAddressKey = new StringBuffer()
                .append(entrance)
                .append("_")
                .append(lastPageId)
                .append("_")
                .append(System.currentTimeMillis())
                .toString();
        return openAddressKey;
    }

    /**
     * 根据类型，获取对应的标题文字
     *
     * @param context
     * @return
     */
    public String getAddressTitle(Context context) {
        // A null context returns null. title also stays null when addressType is not one of 1 to
        // 4, for example 5.
        if (null == context) {
            return null;
        }
        Resources res = context.getResources();
        String title = null;
        if (TYPE_CODE_1 == addressType) {
            title = res.getString(R.string.base_one_address_from);
        } else if (TYPE_CODE_2 == addressType) {
            title = res.getString(R.string.base_one_address_to);
        } else if (TYPE_CODE_3 == addressType) {
            title = res.getString(R.string.base_one_address_input_home);
        } else if (TYPE_CODE_4 == addressType) {
            title = res.getString(R.string.base_one_address_input_company);
        }
        return title;
    }

    public int getAddressTypeCode() {
        // Maps addressType to a second numbering: 1 gives 0, 2 gives 1, 3 gives 4, and any other
        // value, including 4, gives 5.
        if (addressType == TYPE_CODE_1) {
            return 0;
        } else if (addressType == TYPE_CODE_2) {
            return 1;
        } else if (addressType == TYPE_CODE_3) {
            return 4;
        } else {
            return 5;
        }
    }

    @Override
    public String toString() {
        // Builds a single line from the fields. Callbacks print through their own toString, string
        // fields are wrapped in single quotes, and cities and wayPointDataPairList print their
        // contents.
        return "AddressParam{" +
                "city_id=" + city_id +
                ", departure_time='" + departure_time + '\'' +
                ", query='" + query + '\'' +
                ", order_type='" + order_type + '\'' +
                ", assist='" + assist + '\'' +
                ", mansearch='" + mansearch + '\'' +
                ", is_no_cache='" + is_no_cache + '\'' +
                ", is_test='" + is_test + '\'' +
                ", productid=" + productid +
                ", accKey='" + accKey + '\'' +
                ", mapType='" + mapType + '\'' +
                ", coordinate_type='" + coordinate_type + '\'' +
                ", requester_type='" + requester_type + '\'' +
                ", currentAddress=" + currentAddress +
                ", targetAddress=" + targetAddress +
                ", addressType=" + addressType +
                ", showSelectCity=" + showSelectCity +
                ", canSelectCity=" + canSelectCity +
                ", sdkMapType='" + sdkMapType + '\'' +
                ", fontScale=" + fontScale +
                ", isCrossCity=" + isCrossCity +
                ", showAllCity=" + showAllCity +
                ", isDisplayTrafficReport=" + isDisplayTrafficReport +
                ", lang='" + lang + '\'' +
                ", commonAddressControlType=" + commonAddressControlType +
                ", hideHomeCompany=" + hideHomeCompany +
                ", isGlobalRequest=" + isGlobalRequest +
                ", searchHint='" + searchHint + '\'' +
                ", cities=" + cities +
                ", passengerType='" + passengerType + '\'' +
                ", callerId='" + callerId + '\'' +
                ", extendParams='" + extendParams + '\'' +
                ", searchTextCallback=" + searchTextCallback +
                ", managerCallback=" + managerCallback +
                ", getUserInfoCallback=" + getUserInfoCallback +
                ", searchOperationStatusCallback=" + searchOperationStatusCallback +
                ", resultCallback=" + resultCallback +
                ", wifiInfor='" + wifiInfor + '\'' +
                ", wayPointDataPairList=" + wayPointDataPairList +
                ", isShowWayPointNewGuidebubble=" + isShowWayPointNewGuidebubble +
                ", isShowCityIndexControlView=" + isShowCityIndexControlView +
                ", isDispalyDestinationMapEntrance=" + isDispalyDestinationMapEntrance +
                ", enterPoiConfirmPageType='" + enterPoiConfirmPageType + '\'' +
                ", showKeyboard=" + showKeyboard +
                ", entrance='" + entrance + '\'' +
                ", needDistance=" + needDistance +
                ", isShowLocation=" + isShowLocation +
                ", isShowCollection=" + isShowCollection +
                ", searchMode=" + searchMode +
                ", cityLimit=" + cityLimit +
                ", recId='" + recId + '\'' +
                ", recCount=" + recCount +
                ", isClosePage=" + isClosePage +
                ", currentPageId='" + currentPageId + '\'' +
                ", lastPageId='" + lastPageId + '\'' +
                ", searchType='" + searchType + '\'' +
                ", callFrom=" + callFrom +
                '}';
    }
}
