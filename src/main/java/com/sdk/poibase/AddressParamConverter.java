package com.sdk.poibase;

/**
 * Turns the classic address page's parameters into the search pages' ones and back, for the pages
 * that each kind opens for the other (place report, POI select, the classic picker).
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

    /** The way back, for the pages that the search pages open (the classic page, saved places). */
    public static AddressParam toAddressParam(PoiSelectParam select) {
        if (select == null) {
            return null;
        }
        AddressParam address = new AddressParam();
        address.productid = select.productid;
        address.accessKeyId = select.accessKeyId;
        address.accKey = select.accKey;
        address.mapType = select.mapType;
        address.coordinate_type = select.coordinateType;
        address.isGlobalRequest = select.isGlobalRequest;
        address.requester_type = select.requesterType;
        address.currentAddress = select.currentAddress;
        address.targetAddress = select.searchTargetAddress;
        address.callerId = select.callerId;
        address.extendParams = select.extendParam;
        address.passengerType = select.passengerType;
        address.lang = select.lang;
        address.addressType = select.addressType;
        address.city_id = select.city_id;
        address.query = select.query;
        address.mansearch = select.mansearch;
        address.searchHint = select.searchHint;
        address.order_type = select.order_type;
        address.departure_time = select.departure_time;
        address.assist = select.assist;
        address.is_test = select.is_test;
        address.is_no_cache = select.is_no_cache;
        address.wifiInfor = select.wifiInfor;
        address.showSelectCity = select.showSelectCity;
        address.canSelectCity = select.canSelectCity;
        address.fontScale = select.fontScale;
        address.isCrossCity = select.isCrossCity;
        address.showAllCity = select.showAllCity;
        address.hideHomeCompany = select.hideHomeCompany;
        address.isDisplayTrafficReport = select.isDisplayTrafficReport;
        address.isShowCityIndexControlView = select.isShowCityIndexControlView;
        address.isShowLocation = select.isShowLocation;
        address.isNeedEnableClickCityTopTab = select.isNeedEnableClickCityTopTab;
        address.isShowWayPointNewGuidebubble = select.isShowWayPointNewGuidebubble;
        address.isDispalyDestinationMapEntrance = select.isDispalyDestinationMapEntrance;
        address.showAddressSwitch = select.showAddressSwitch;
        address.selectTime = select.selectTime;
        address.commonAddressControlType = select.commonAddressControlType;
        address.commonAddressCallback = select.commonAddressCallback;
        address.getUserInfoCallback = select.getUserInfoCallback;
        address.managerCallback = select.managerCallback;
        address.searchTextCallback = select.searchTextCallback;
        address.wayPointDataPairList = select.wayPointDataPairList;
        return address;
    }
}
