/*
 * Configuration object for the POI selection pages: it holds page-source and mode constants, the
 * current start, end and way-point selections, display switches, and callbacks the host supplies
 * for user info, common addresses and search text. The host fills the public fields, and
 * isStartPoiSearch and isEndPoiSearch compare addressType with SelectPoiSearchAddressType.
 * buildRequestMap extends CommonParam's base map with the token and user id from
 * getUserInfoCallback and with the search flag. copy and clone both go through super.clone and
 * return null if that fails.
 */
package com.sdk.poibase;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.poibase.model.CommonAddressControlType;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.StationInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * C is the element type of the city list held through setCities and getCities.
 */
public class PoiSelectParam<A, C> extends CommonParam implements Cloneable {


    // 页面来源：
    // homepage：首页，
    // confirmpage：确认上车页，
    // indvdestination：个人目的地选择，
    // indvpickup：个人起点选择，
    // waypoint：途经点选择页
    public static final String homepage = "homepage";
    public static final String confirmPage = "confirmpage";
    public static final String extraAddressParam = "ExtraAddressParam";
    public static final String indvDestination = "indvdestination";
    public static final String indvPickup = "indvpickup";
    public static final String waypoint = "waypoint";

    public static final String sfcConfirmPage = "sfcconfirmpage";


    // 确认上车页
    public static final String pickupConfirm = "pickupconfirm";

    public static final String pickupConfirmList = "pickupconfirm_list";
    //小地图首页
    public static final String smallMapHomepage = "smallmaphomepage";

    // 进入目的地确认页
    public static final String dropoffConfirm = "dropoff_confirm";
    // 目的地确认页列表
    public static final String dropoffConfirmList = "dropoff_confirm_list";

    // 进入目的地地图圈选页
    public static final String selectDropoffMap = "select_dropoff_map";

    // 拼车
    public static final String pinchecheKey = "pincheche";

    public static final String yuegang = "yuegang";

    // 跨城拼车
    public static final String intercityCarpool = "intercity_carpool";

    public static final String businessCar = "business_car";

    public static final String disableCar = "disable_car";

    public static final String tripAssistant = "trip_assistant";

    // 接机
    public static final String pickAirport = "pick_airport";
    // 送机
    public static final String dropAriport = "drop_ariport";

    public static final String change = "change";
    public static final String airportDestination = "airport_destination";
    public static final String home = "home";
    public static final String company = "company";
    public static final String bookType = "book";

    public static final String callCar = "call_car";
    public static final String homepageNoMap = "homepage_nomap";
    public static final String sfcHomepage = "sfchomepage";

    // 宝宝座椅
    public static final String babyCar = "baby_car";



    public @interface AddressMode {
    }

    //没有地址
    /** The address types a search page is opened for. */
    public static final class SelectPoiSearchAddressType {
        /**
         * START and END are the values isStartPoiSearch and isEndPoiSearch test addressType
         * against.
         */
        public static final int START = 1;
        public static final int END = 2;
        public static final int HOME = 3;
        public static final int COMPANY = 4;
        public static final int WAY_POINT = 5;

        /**
         * Private constructor, so the class only groups constants.
         */
        private SelectPoiSearchAddressType() {
        }
    }

    /**
     * Zero lies outside SelectPoiSearchAddressType, so with it neither isStartPoiSearch nor
     * isEndPoiSearch is true.
     */
    public static final int addressTypeNone = 0;

    // 选择模式
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectMode {
    }

    //默认选择城市没有限制
    public static final int selectModeDefault = 1;

    //选择含有开城城市的列表
    public static final int selectModeHome = 2;

    //选择含有派单城市的列表
    public static final int selectModeCar = 3;


    // 面板状态
    @Retention(RetentionPolicy.SOURCE)
    public @interface PanelState {
    }

    //列表页
    public static final int selectModeList = 2;

    //搜索页
    public static final int selectModeSearch = 3;

    //城市页
    public static final int selectModeCity = 4;

    //手动输入
    public static final int sourceTypeInput = 1;


    //推荐返熟
    public static final int sourceTypeRec = 3;

    public static final int statusOne = 1;


    public static final int addressTypeOne = 1;

    public static final int addressTypeTwo = 2;

    public static final int displayTypeFour = 4;

    public static final int pageTypeDestination = 5;

    public static final int typeTwo = 2;
    private static final long serialVersionUID = 1743290509223551494L;

    public static final int pageTypeWaypoint = 4;

    public static final int displayTypeOne = 1;


    public static final int typeOne = 1;

    /**
     * defaultPlaceType is a compile-time constant, so this initializer reads 8 even though the
     * constant is declared further down.
     */
    public int placeType = defaultPlaceType;

    public static final int defaultPlaceType = 8;

    public static final int sourceTypeSwitch = 2;

    /**
     * By default the station card is used on the confirm page and the V5 style is not, until the
     * host overrides them.
     */
    public boolean isUseStationCardInConfirmPage = true;

    public boolean isUseStyleWithV5ForConfirmPage = false;

    @Deprecated
    public boolean isDispalyDestinationMapEntrance = false;

    public boolean isDispalyDestinationMapEntranceV6 = false;
    public int headerShowType;
    /**
     * 选择地址模式
     */
    public int addressType = addressTypeOne;

    public static final String addressKey = "address";
    /**
     * 产品线
     */
    public String order_type = "0";

    public String businessType = "";

    /**
     * 页面来源
     */
    public String entrancePageId;

    public int isHomeAndCompanySet = 0;

    /**
     * 用来区分一次下单
     */
    public String currentTraceId = "";

    /**
     * 推荐围栏信息
     */
    public FenceInfo recFenceInfo;

    public String wifiInfor;

    public String assist;

    public int requestPageNum;

    /**
     * 是否显示选择城市
     */
    public boolean showSelectCity = true;

    public boolean canSelectCity = true;

    /**
     * 是否是支持搜城市的模式
     */
    public boolean isSearchCityMode = false;

    /**
     * 常用地址回调
     */
    public CommonAddressCallback commonAddressCallback;
    /**
     * 是否显示常用地址
     */
    public boolean showCommonAddress = true;
    /**
     * 字体缩放比例
     */
    public float fontScale = 0;

    /**
     * 出发时间
     */
    public String departure_time;

    public int selectTime;

    /**
     * 航班号
     */
    public String flightNo;
    /**
     * 是否跨城
     */
    public boolean isCrossCity = false;
    /**
     * 是否显示全部城市
     */
    public boolean showAllCity = false;
    /**
     * 是否需要常用地址
     */
    public int isNeedCommon = 0;



    public String is_test;

    public String is_no_cache;

    public String primaryId;

    /**
     * 站点信息
     */
    public StationInfo stationInfo;

    /**
     * 是否展示站点信息
     */
    public boolean isShowStationInfo;

    /**
     * 城市ID
     */
    public int city_id;
    /**
     * 城市名称
     */
    public String city_name;


    /**
     * 城市列表
     */
    private ArrayList<C> cities;

    /**
     * 是否隐藏家和公司
     */
    public boolean hideHomeCompany = false;

    /**
     * 获取用户信息回调
     */
    public UserInfoCallback getUserInfoCallback;

    public ManagerCallback managerCallback;
    /**
     * 是否展示常用地址面板
     */
    public boolean isShowCommonAddress = false;
    /**
     * 起点面板是否展示 我的位置 面板
     */
    public boolean isShowLocation = false;

    public boolean isDisplayTrafficReport = true;

    /**
     * 是否展示城市索引控件
     */
    public boolean isShowCityIndexControlView = true;

    /**
     * 是否已确认
     */
    public boolean isConfirmed = false;

    /**
     * Selections handed to and from the page; hasValidStartPoi and hasValidEndPoi inspect these.
     */
    public PoiSelectPointPair startPoiAddressPair;

    public PoiSelectPointPair endPoiAddressPair;

    /**
     * Starts as an empty list rather than null, so callers can add way points without a null
     * check.
     */
    public ArrayList<WayPointDataPair> wayPointDataPairList = new ArrayList<>();

    public boolean isShowWayPointNewGuidebubble = false;

    public ArrayList<RpcPoi> recommends;

    public boolean isShowWayPointCompleteButton = false;

    public boolean isNeedEnableClickCityTopTab = false;

    public boolean isShowTipsInDepartureConfirmPage = false;

    public SearchTextCallback searchTextCallback;

    public boolean showAddressSwitch = true;

    /**
     * 当前搜索Id
     */
    public String textSearchSessionID = "";

    public boolean isSupportRespectOldMode = false;

    public int entranceDepartureConfirmPageType;

    /**
     * 搜索标记，大于0时随请求上传
     */
    public int isSearch = 0;

    public String query;

    public String searchHint;

    public String requestScene;

    public String confirmEntrancePage;

    public CommonAddressControlType commonAddressControlType;

    public String mansearch;


    /**
     * Delegates to copy, which catches CloneNotSupportedException itself, so this never throws it
     * and may return null.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Stores the caller's list reference as it is; later changes to that list show through
     * getCities.
     */
    public void setCities(ArrayList<C> cities) {
        this.cities = cities;
    }

    public ArrayList<C> getCities() {
        return cities;
    }

    /** Whether the page searches the trip's start. */
    public boolean isStartPoiSearch() {
        // addressType starts as addressTypeOne, which equals START (1), so this returns true until
        // the field is changed; addressTypeTwo equals END (2).
        return addressType == SelectPoiSearchAddressType.START;
    }

    /** Whether the page searches the trip's end. */
    public boolean isEndPoiSearch() {
        return addressType == SelectPoiSearchAddressType.END;
    }

    /**
     * False when no pair was set, or when its RpcPoi is missing or invalid.
     */
    public boolean hasValidStartPoi() {
        return startPoiAddressPair != null && startPoiAddressPair.hasValidPoi();
    }

    public boolean hasValidEndPoi() {
        return endPoiAddressPair != null && endPoiAddressPair.hasValidPoi();
    }

    /**
     * Returns the result of super.clone cast to the raw type; on CloneNotSupportedException the
     * stack trace is printed and null is returned.
     */
    public PoiSelectParam copy() {
        PoiSelectParam outPoiSelectParams = null;
        try {
            outPoiSelectParams = (PoiSelectParam) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return outPoiSelectParams;
    }



    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, Object> buildRequestMap(Context context) {
        // getToken and getUserId are each called twice, once for the emptiness check and once for
        // the value; each key is left out when the callback is absent or returns null or an empty
        // string.
        Map<String, Object> params =  buildRequestParams(context);
        if (getUserInfoCallback != null) {
            if (!TextUtils.isEmpty(getUserInfoCallback.getToken())) {
                params.put("token", getUserInfoCallback.getToken());
            }
            if (!TextUtils.isEmpty(getUserInfoCallback.getUserId())) {
                params.put("user_id", getUserInfoCallback.getUserId());
            }
        }
        // 搜索标记
        if (isSearch > 0) {
            // Only positive flags are sent: an isSearch of 0 or below leaves is_search out, while
            // 2 is sent as 2.
            params.put("is_search", isSearch);
        }
        return params;
    }

    /**
     * Returns "" when no callback is set; otherwise whatever the callback returns, which may be
     * null.
     */
    public String getUserId() {
        String userId = "";
        if (getUserInfoCallback != null) {
            userId = getUserInfoCallback.getUserId();
        }
        return userId;
    }


    /**
     * Returns a new mutable map on each call, so callers can fill it without affecting one
     * another.
     */
    public HashMap<String, Object> buildEmptyMap() {
        final HashMap<String, Object> params = new HashMap<>();
        return params;
    }
}
