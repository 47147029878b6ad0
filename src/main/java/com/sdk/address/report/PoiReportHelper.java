/*
 * Builds and launches an address-error or new-place report for the key-report module from a
 * place-selection parameter and an optional chosen place. reportPoi copies the user, device, app,
 * product, query, location and address-type fields into a FixInfo. It pairs that with an
 * InputParameters whose getters return null except the source. It then hands both to a
 * ReportEntry, and startReport opens the detail page of the given type. The only shared state is
 * the static address-type table, which is filled once in the static block and only read
 * afterwards.
 */
package com.sdk.address.report;

import android.app.Activity;
import android.util.SparseArray;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.reportparameter.input.InputParameters;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.security.safecollector.SafeCollector;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

/**
 * Utilities for report poi
 *
 */
public class PoiReportHelper {
    private static final String homeType = "home";
    private static final String pickupType = "pickup";
    private static final String dropoffType = "dropoff";
    private static final String companyType = "company";
    private static final String otherType = "other";
    /**
     * Maps the integer addressType of a PoiSelectParam to the text sent in the report, and is read
     * only by reportPoi.
     */
    private static final SparseArray<String> addressTypeNames = new SparseArray<>(5);

    static {
        // Codes 1 to 5 are filled here; codes 2 and 5 both map to "dropoff", so the report cannot
        // tell them apart.
        addressTypeNames.put(1, pickupType);
        addressTypeNames.put(2, dropoffType);
        addressTypeNames.put(3, homeType);
        addressTypeNames.put(4, companyType);
        addressTypeNames.put(5, dropoffType);
    }

    /**
     * Does not check selectParam or activity for null and dereferences both, so callers must pass
     * non-null values; selectPoi may be null.
     */
    public static void reportPoi(Activity activity, PoiSelectParam selectParam, ReportEntry.DetailPageType type, RpcPoiBaseInfo selectPoi) {
        FixInfo.Builder builder = new FixInfo.Builder();

        // User id and phone are set only when a user-info callback is present; otherwise the
        // builder keeps its own defaults for them.
        if (selectParam.getUserInfoCallback != null) {
            builder.setUserId(selectParam.getUserInfoCallback.getUserId());
            builder.setUserPhone(selectParam.getUserInfoCallback.getPhone());
        }

        // FixInfo carries source "2", while the InputParameters below reports source "6"; the two
        // values go through different objects.
        builder.setSource("2");
        builder.setAccKey(selectParam.accKey);
        builder.setDeviceId(SafeCollector.getDeviceId(activity.getApplicationContext()));
        builder.setAppVersion(SystemUtil.getVersion());
        builder.setProductId(String.valueOf(selectParam.productid));
        builder.setRequesterType(selectParam.requesterType);
        // A null query is sent as an empty string rather than null.
        builder.setQuery(selectParam.query == null ? "" : selectParam.query);

        // City id and coordinates come from currentAddress and are converted with String.valueOf;
        // without a current address they are not set.
        if (selectParam.currentAddress != null) {
            builder.setCityId(String.valueOf(selectParam.currentAddress.city_id));
            builder.setLng(String.valueOf(selectParam.currentAddress.lng));
            builder.setLat(String.valueOf(selectParam.currentAddress.lat));
        }

        // Unknown codes fall back to "other": addressType 3 sends "home", while 0 or 6 sends
        // "other".
        builder.setAddressType(addressTypeNames.get(selectParam.addressType, otherType));

        FixInfo fixInfo = new FixInfo(builder);

        // Every getter here returns null except getSource, so the report data this method supplies
        // comes from fixInfo.
        InputParameters input = new InputParameters() {
            @Override
            public String getUid() {
                return null;
            }

            @Override
            public String getCityId() {
                return null;
            }

            @Override
            public String getOrderId() {
                return null;
            }

            @Override
            public String getPhone() {
                return null;
            }

            @Override
            public String getAppVersion() {
                return null;
            }

            @Override
            public String getLat() {
                return null;
            }

            @Override
            public String getSource() {
                return "6";
            }

            @Override
            public String getToken() {
                return null;
            }

            @Override
            public String getDeviceId() {
                return null;
            }

            @Override
            public String getLng() {
                return null;
            }

            @Override
            public String getProductId() {
                return null;
            }

            @Override
            public String getLanguage() {
                return null;
            }

            @Override
            public String getPageType() {
                return null;
            }
        };
        ReportEntry reportEntry = new ReportEntry(activity, fixInfo, input);
        // With no selected place, poiInfo stays null and startReport gets null, which is how the
        // add-new path from the empty view calls this method.
        ReportEntry.PoiInfo poiInfo = null;
        if (selectPoi != null) {
            poiInfo = new ReportEntry.PoiInfo();
            poiInfo.poiId = selectPoi.poi_id;
            poiInfo.address = selectPoi.address;
            poiInfo.displayName = selectPoi.displayname;
            // LatLng is built latitude first, then longitude, from the place's base info.
            poiInfo.latLng = new LatLng(selectPoi.lat, selectPoi.lng);
        }
        reportEntry.startReport(type, poiInfo);
    }

}
