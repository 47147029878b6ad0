package com.sdk.poibase;

/**
 * Turns the classic address page's parameters into the search pages' ones, for the pages that the
 * classic page opens (place report, POI select).
 */
public final class AddressParamConverter {

    private AddressParamConverter() {
    }

    /** The fields the two parameter kinds share, copied; null gives null. */
    public static PoiSelectParam toSelectParam(AddressParam param) {
        if (param == null) {
            return null;
        }
        PoiSelectParam select = new PoiSelectParam();
        select.productid = param.productid;
        select.accessKeyId = param.accessKeyId;
        select.accKey = param.accKey;
        select.mapType = param.mapType;
        select.coordinateType = param.coordinate_type;
        select.isGlobalRequest = param.isGlobalRequest;
        select.requesterType = param.requester_type;
        select.currentAddress = param.currentAddress;
        select.searchTargetAddress = param.targetAddress;
        select.callerId = param.callerId;
        select.extendParam = param.extendParams;
        select.passengerType = param.passengerType;
        select.lang = param.lang;
        select.addressType = param.addressType;
        select.city_id = param.city_id;
        select.city_name = param.targetAddress == null ? null : param.targetAddress.city_name;
        select.query = param.query;
        select.mansearch = param.mansearch;
        select.searchHint = param.searchHint;
        select.order_type = param.order_type;
        select.departure_time = param.departure_time;
        select.assist = param.assist;
        select.is_test = param.is_test;
        select.is_no_cache = param.is_no_cache;
        select.wifiInfor = param.wifiInfor;
        select.showSelectCity = param.showSelectCity;
        select.canSelectCity = param.canSelectCity;
        select.fontScale = param.fontScale;
        select.isCrossCity = param.isCrossCity;
        select.showAllCity = param.showAllCity;
        select.hideHomeCompany = param.hideHomeCompany;
        select.isDisplayTrafficReport = param.isDisplayTrafficReport;
        select.isShowCityIndexControlView = param.isShowCityIndexControlView;
        select.isShowLocation = param.isShowLocation;
        select.isNeedEnableClickCityTopTab = param.isNeedEnableClickCityTopTab;
        select.isShowWayPointNewGuidebubble = param.isShowWayPointNewGuidebubble;
        select.isDispalyDestinationMapEntrance = param.isDispalyDestinationMapEntrance;
        select.showAddressSwitch = param.showAddressSwitch;
        select.selectTime = param.selectTime;
        select.commonAddressControlType = param.commonAddressControlType;
        select.commonAddressCallback = param.commonAddressCallback;
        select.getUserInfoCallback = param.getUserInfoCallback;
        select.managerCallback = param.managerCallback;
        select.searchTextCallback = param.searchTextCallback;
        select.wayPointDataPairList = param.wayPointDataPairList;
        return select;
    }
}
