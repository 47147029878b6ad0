/*
 * Resolves the driver's city id by posting a reverse-geocode request to the host and path taken
 * from the location config's region info, then saving and reporting the result. updateCityId
 * builds the request with the device id and, when the driver account is accessible and a last
 * location exists, the latitude and longitude. The response handler reads the city id from the
 * nested data object, falling back to the top-level field. It then either asks the caller to retry
 * through RetryCallback or saves the city through CityIdManager and notifies the CityIdCallback.
 * Network errors and unusable responses go to onCityIdFailed.
 */
package com.didi.sdk.foundation.location

import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.DeviceInfoService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.LocationApi
import com.didi.sdk.foundation.location.model.NGeoReverseResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallbackAdapter
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.TextUtil

class LocationFlavor {
    /**
     * Receives true when the caller should request the geocode again, and false once a city has
     * been saved.
     */
    interface RetryCallback {
        fun onRetryRequestGeo(isRetry: Boolean)
    }

    companion object {
        /**
         * When the location config is null, nothing is sent and neither callback is called.
         * retryCount is only tested for being positive; nothing here decrements it.
         */
        @JvmStatic
        fun updateCityId(
            callback: LocationApi.CityIdCallback,
            retryCallback: LocationFlavor.RetryCallback,
            retryCount: Int
        ) {
            val locationService = LocationService.getInstance()
            val locationConfig = locationService.locationConfig
            if (locationConfig != null) {
                val countryInfo = locationConfig.getCountryInfo()
                val regionInfo = countryInfo?.getRegionInfo()
                var path = regionInfo?.getPath()
                // Missing region info leaves path and host empty rather than aborting, so the
                // request is still built and sent.
                if (null == path) {
                    path = ""
                }
                var host = regionInfo?.getHost()
                if (null == host) {
                    host = ""
                }
                // Stays null when region info is missing; only an explicit true adds
                // is_need_county.
                val needCounty = regionInfo?.isNeedCounty()
                var builder =
                    NetRequest.NetRequestBuilder().setRequestType(NetRequestType.POST).setPath(path).setBaseUrl(host)
                builder = builder.addParam(
                    "ddfp",
                    DeviceInfoService.getInstance().deviceId
                )
                val lastLocation: com.didichuxing.bigdata.dp.locsdk.DIDILocation?
                val accessState = DriverInfoService.getInstance().accessState
                // Coordinates are added only for an accessible account with a known last location.
                // Otherwise the request carries only ddfp.
                if (accessState.isAccessible) {
                    lastLocation = LocationService.getInstance().getLastLocation()
                    if (null != lastLocation) {
                        BusinessLogger.getInstance().info("反解城市id，账户已准入 -> 添加经纬度")
                        if (java.lang.Boolean.TRUE == needCounty) {
                            builder.addParam("is_need_county", 1)
                        }
                        builder.addParam("lat", lastLocation.latitude)
                        builder.addParam("lng", lastLocation.longitude)
                    } else {
                        BusinessLogger.getInstance().info("反解城市id，账户已准入 -> 添加经纬度失败")
                    }
                } else {
                    BusinessLogger.getInstance().info("反解城市id，账户未准入 -> 不添加经纬度")
                }
                NetManager.getInstance().send(
                    builder.build(),
                    object : NetRequestCallbackAdapter<NGeoReverseResponse?>() {
                        fun handleGeoResponse(id: String?, response: NGeoReverseResponse?) {
                            var cityId: String?
                            if (response != null && response.errno == 0) {
                                // The nested data value wins; an empty one falls back to the
                                // top-level field. For example, data city id "" with top-level
                                // cityId "12" resolves to "12".
                                cityId = if (null == response.data) null else response.data
                                    .getCityId()
                                if (TextUtil.isEmpty(cityId)) {
                                    cityId = response.cityId
                                }
                                // An empty id or the literal "0" is treated as a failed lookup.
                                if (!TextUtil.isEmpty(cityId) && "0" != cityId) {
                                    // Ask for a retry when the resolved city differs from the driver's last city
                                    if (DriverInfoService.getInstance().getCityCount() > 0 &&
                                        cityId != DriverInfoService.getInstance().getCityId() &&
                                        retryCount > 0
                                    ) {
                                        // Reached only when the driver has at least one city, the
                                        // resolved id differs from the stored one, and retryCount
                                        // is positive. On this path nothing is saved and the
                                        // CityIdCallback is not called.
                                        retryCallback.onRetryRequestGeo(true)
                                    } else {
                                        // County name uses the same nested-then-top-level fallback
                                        // as the city id.
                                        var countyName = if (null == response.data) null else response.data
                                            .getCountyName()
                                        if (TextUtil.isEmpty(countyName)) {
                                            countyName = response.countyName
                                        }
                                        // The city is saved before retryCallback(false) and
                                        // onCityIdReceived run, so both see the new city already
                                        // stored.
                                        CityIdManager.getInstance().saveCityInfo(
                                            response.countryCode,
                                            cityId!!,
                                            countyName,
                                            response.districtCode,
                                            response.displayName,
                                            if (null == response.data) null else response.data
                                                .getDistrictCode()
                                        )
                                        retryCallback.onRetryRequestGeo(false)
                                        // Only a saved city reaches onSuccess; a retry reports
                                        // the city it resolves.
                                        callback.onCityIdReceived(cityId!!)
                                    }
                                } else {
                                    callback.onCityIdFailed()
                                }
                            } else {
                                // Covers a null response or any nonzero errno.
                                callback.onCityIdFailed()
                            }
                        }

                        override fun onReceiveResponse(id: String?, result: NGeoReverseResponse?) {
                            handleGeoResponse(id, result)
                        }

                        // Transport errors skip the retry check and fail at once.
                        override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                            callback.onCityIdFailed()
                        }
                    }
                )
            }
        }
    }
}
