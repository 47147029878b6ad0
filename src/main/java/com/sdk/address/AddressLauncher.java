/*
 * Declares the address SDK's entry points: a setup call, asynchronous loads that deliver city,
 * detail and saved-address data through ResultCallback, and overloads that open selection or
 * confirmation screens from an Activity, a Fragment or a plain Context. Launch overloads taking a
 * requestCode pair it with the caller so the chosen result can be matched on return. Shorter
 * overloads drop trailing arguments such as isVisitOS, isHaveRecChange or rpcRecUrlData, leaving
 * their values to the implementation. Most launchers and loaders declare AddressException. The
 * startCitySelect, startDestinationConfirm and startSearchConfirm overloads, the Context
 * overloads, loadCities and clearHistory do not.
 */
package com.sdk.address;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.sdk.address.address.AddressException;
import com.sdk.address.city.CityParam;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;

/**
 * address sdk 接口类。
 * 提供跳转页面的能力
 */
public interface AddressLauncher {

    /**
     * Interface fields are implicitly public static final, so these -1 sentinels are compile-time
     * constants inlined into calling code.
     */
    int NO_REQUEST_CODE = -1;
    int NO_RESULT_CODE = -1;

    /**
     * Shares the value -1 with the two codes above, so the value alone does not show which
     * sentinel a caller meant.
     */
    int NO_TYPE = -1;

    /**
     * 初始化
     */
    void initSdk(Context context);

    /**
     * 加载城市列表
     */
    void loadCities(Context context, int business, boolean isOsSwitch, boolean isInternational,
                    ResultCallback<ArrayList<RpcCity>> callback);

    /**
     * 清除历史地址
     */
    void clearHistory(String phone);

    /**
     * 加载地址详情
     */
    void loadAddressDetail(Context context, AddressParam addressParam, RpcPoi rpcPoi,
                           ResultCallback<RpcCommon> callback) throws AddressException;

    /**
     * 加载收藏列表
     */
    void loadCommonPoiList(Context context, AddressParam addressParam,
                           ResultCallback<ArrayList<RpcCommonPoi>> callback) throws AddressException;

    /**
     * 加载poi详情
     */
    void loadAddressDetail(Context context, AddressParam addressParam, String searchId,
                           ResultCallback<RpcCommon> callback) throws AddressException;

    /**
     * Activity
     */
    void startCitySelect(Activity activity, CityParam cityParam, int requestCode, boolean isVisitOS);

    /**
     * Omits isVisitOS and, like every startCitySelect overload, declares no AddressException.
     */
    void startCitySelect(Activity activity, CityParam cityParam, int requestCode);

    /**
     * The widest address-select form; the three overloads below each drop isHaveRecChange,
     * rpcRecUrlData or both.
     */
    void startAddressSelect(Activity activity, AddressParam addressParam,
                            int requestCode, boolean isHaveRecChange, RpcRecSug rpcRecUrlData) throws AddressException;

    void startAddressSelect(Activity activity, AddressParam addressParam, int requestCode, boolean isHaveRecChange) throws AddressException;

    void startAddressSelect(Activity activity, AddressParam addressParam, int requestCode, RpcRecSug rpcRecUrlData) throws AddressException;

    void startAddressSelect(Activity activity, AddressParam addressParam, int requestCode) throws AddressException;

    /**
     * Takes a PoiSelectParam rather than an AddressParam, like the station, departure and
     * way-point launchers.
     */
    void startPoiSelect(Activity activity, PoiSelectParam searchParam, int requestCode, boolean isHaveRecChange) throws AddressException;

    void startPoiSelect(Activity activity, PoiSelectParam searchParam, int requestCode) throws AddressException;

    /**
     * Declares no checked exception, so a caller needs no try block here, unlike the
     * startPoiSelect overloads.
     */
    void startDestinationConfirm(Activity activity, PoiSelectParam searchParam, int requestCode, String chooseType, String destinationMode);

    void startDestinationConfirm(Activity activity, PoiSelectParam searchParam, int requestCode, String chooseType);

    /**
     * The overloads below repeat the requestCode-only and isHaveRecChange pattern used by
     * startPoiSelect.
     */
    void startStationSelect(Activity activity, PoiSelectParam searchParam, int requestCode) throws AddressException;

    void startStationSelect(Activity activity, PoiSelectParam searchParam, int requestCode, boolean isHaveRecChange) throws AddressException;

    void startCommonAddress(Activity activity, AddressParam addressParam, int requestCode) throws AddressException;

    void startCommonAddress(Activity activity, AddressParam addressParam, int requestCode, boolean isHaveRecChange) throws AddressException;

    /**
     * Only the Activity side pairs this with startSearchConfirm; the Fragment section has no
     * search-confirm launcher.
     */
    void startDepartureConfirm(Activity activity, PoiSelectParam searchParam, int requestCode) throws AddressException;

    /**
     * Declares no AddressException, unlike the startDepartureConfirm overloads.
     */
    void startSearchConfirm(Activity activity, PoiSelectParam searchParam, int requestCode, String chooseType);

    void startDepartureConfirm(Activity activity, PoiSelectParam searchParam, int requestCode, boolean isHaveRecChange) throws AddressException;

    /**
     * The Fragment counterpart below is named startWayPointFragment rather than being an overload
     * of this name.
     */
    void startWayPointActivity(Activity activity, PoiSelectParam searchParam, int requestCode, boolean isHaveRecChange) throws AddressException;

    /**
     * Fragment
     */
    void startCitySelect(Fragment fragment, CityParam cityParam, int requestCode, boolean isVisitOS);

    /**
     * Fragment launches mirror the Activity ones, but there are no Fragment versions of
     * startDestinationConfirm or startSearchConfirm.
     */
    void startCitySelect(Fragment fragment, CityParam cityParam, int requestCode);

    void startAddressSelect(Fragment fragment, AddressParam addressParam,
                            int requestCode, boolean isHaveRecChange, RpcRecSug rpcRecUrlData) throws AddressException;

    void startAddressSelect(Fragment fragment, AddressParam addressParam, int requestCode, boolean isHaveRecChange) throws AddressException;

    void startAddressSelect(Fragment fragment, AddressParam addressParam, int requestCode, RpcRecSug rpcRecUrlData) throws AddressException;

    void startAddressSelect(Fragment fragment, AddressParam addressParam, int requestCode) throws AddressException;

    void startPoiSelect(Fragment fragment, PoiSelectParam searchParam, int requestCode, boolean isHaveRecChange) throws AddressException;

    void startPoiSelect(Fragment fragment, PoiSelectParam searchParam, int requestCode) throws AddressException;

    void startStationSelect(Fragment fragment, PoiSelectParam searchParam, int requestCode) throws AddressException;

    void startStationSelect(Fragment fragment, PoiSelectParam searchParam, int requestCode, boolean isHaveRecChange) throws AddressException;

    void startCommonAddress(Fragment fragment, AddressParam addressParam, int requestCode) throws AddressException;

    void startCommonAddress(Fragment fragment, AddressParam addressParam, int requestCode, boolean isHaveRecChange) throws AddressException;

    void startDepartureConfirm(Fragment fragment, PoiSelectParam searchParam, int requestCode) throws AddressException;

    void startDepartureConfirm(Fragment fragment, PoiSelectParam searchParam, int requestCode, boolean isHaveRecChange) throws AddressException;

    /**
     * Same arguments as startWayPointActivity, but launched from a Fragment.
     */
    void startWayPointFragment(Fragment fragment, PoiSelectParam searchParam, int requestCode, boolean isHaveRecChange) throws AddressException;

    /**
     * Context跳转
     */
    void startPoiSelect(Context context, PoiSelectParam searchParam);

    /**
     * Like the Context overload of startPoiSelect, takes no requestCode, so nothing in this
     * signature routes a result back to the caller.
     */
    void cacheSelectParam(Context context, PoiSelectParam searchParam);
}
