/*
 * Sets up the location SDK's city lookup and ties how often it refreshes to an A/B toggle. init
 * gives CityInfo a state provider whose city-update settings come from one shared provider object,
 * copies those same settings into the LocationService config, then asks for a location. The first
 * fix sends a city ID request, and only a received city ID starts continuous locating. Each time
 * the provider is asked, it reads the interval and retry count from the toggle, using fixed
 * defaults when the toggle is off.
 */
package com.peltelin.driver.app.third.location

import android.app.Application

import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.business.api.CityInfo
import com.didi.sdk.business.api.CityInfoConfig
import com.didi.sdk.business.api.LocationApi
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.foundation.location.CityIdManager
import com.didi.sdk.foundation.location.LocationConfig
import com.didi.sdk.foundation.location.LocationService
import com.didi.sdk.foundation.protobuf.SourceType
import com.didi.sdk.tools.utils.Schedulers

import kotlin.jvm.JvmStatic

/**
 * desc   : 定位服务初始化配置 - 城市ID更新配置
 */
object LocationInitHelper {

    // 城市ID更新配置开关
    private const val DRIVER_UPDATE_CITY_ID_CONFIG = "hh_driver_update_city_id_config"
    /**
     * Parameter names read from the toggle's experiment; time_interval is in minutes, and
     * retry_count is a plain count.
     */
    private const val PARAM_TIME_INTERVAL = "time_interval"
    private const val PARAM_RETRY_COUNT = "retry_count"
    private const val DEFAULT_CITY_ID_UPDATE_INTERVAL = 20
    private const val DEFAULT_MAX_RETRY_COUNT = 3

    /**
     * Shared by the CityInfo state provider and the LocationConfig built in init, so both get the
     * same host, path, interval and retry values.
     */
    private val mCityUpdateProvider =
        object : CityInfoConfig.StateProvider.CityUpdateProvider() {


            // Takes the toggle-driven interval in milliseconds and passes it through
            // Schedulers.pollingWithMinTimeMillis before returning it.
            override fun getUpdateInterval(): Long {
                return Schedulers.pollingWithMinTimeMillis(getUpdateCityInterval())
            }


            override fun getHost(): String {
                return RequestEnvService.getInstance().apiHost
            }


            override fun getMaxRetryCount(): Int {
                return getMaxRetryGeoCount()
            }


            override fun isTestMode(): Boolean {
                return false
            }


            override fun getRequestPath(): String? {
                return "dGeoReverse/index"
            }
        }

    @JvmStatic
    fun init(app: Application) {
        CityInfo.getInstance().init(
            CityInfoConfig.Builder()
                .setApplication(app)
                .setSourceType(SourceType.SourceTypeRalterix)
                .setTag("gs")
                .setEnabled(true)
                .setKey("driver_key").setStateProvider(
                    object : CityInfoConfig.StateProvider() {
                        override fun getCityUpdateProvider(): CityInfoConfig.StateProvider.CityUpdateProvider {
                            return mCityUpdateProvider
                        }

                        // isOnline and isServing ask the business services on every call, so
                        // CityInfo sees the current driver state, not a value fixed at init.
                        override fun isOnline(): Boolean {
                            return OnlineStateBusinessService.getInstance()
                                .isOnline()

                        }

                        override fun isServing(): Boolean {
                            return OrderServingService.getInstance()
                                .isServing()
                        }
                    }
                )
                .build()

        )
        // The location module resolves the city where the config above says (its host through the
        // server setting), as often as it says.
        LocationService.getInstance().setLocationConfig(
            LocationConfig(
                LocationConfig.CityConfig(
                    LocationConfig.RefreshConfig(mCityUpdateProvider.updateInterval, mCityUpdateProvider.maxRetryCount)
                ),
                LocationConfig.CountryInfo(
                    LocationConfig.RegionInfo(
                        RequestEnvService.getInstance().withHost(mCityUpdateProvider.host),
                        mCityUpdateProvider.requestPath, false
                    )
                )
            )
        )
        // Requested last, after CityInfo and LocationService are both configured; the listener
        // decides when full locating starts.
        LocationService.getInstance().requestLocation(mFirstFixListener)
    }

    /**
     * The first fix asks for the city; once the city is known, location starts for good. A failed
     * request lets the next fix ask again.
     */
    private val mFirstFixListener = object : LocationApi.LocationListener() {
        // True while a city ID request is pending or after one has succeeded, so later fixes send
        // no new request.
        private var asked = false

        override fun onLocationChanged(location: LocationApi.LocationResult) {
            if (asked) {
                return
            }
            // Set before the request goes out, so fixes that arrive while it is pending do not
            // start a second request.
            asked = true
            CityIdManager.getInstance().requestCityId(object : LocationApi.CityIdCallback {
                override fun onCityIdReceived(cityId: String) {
                    LocationService.getInstance().startLocate()
                }

                // Clearing the flag lets the next location fix send a fresh city ID request.
                override fun onCityIdFailed() {
                    asked = false
                }
            })
        }
    }

    /**
     * 获取城市ID更新间隔（毫秒）
     */
    @JvmStatic
    fun getUpdateCityInterval(): Long {
        val toggle = AbTestManager.getInstance()
            .getToggle(DRIVER_UPDATE_CITY_ID_CONFIG)
        if (!toggle.allow()) {
            // Fallback when the toggle is off: DEFAULT_CITY_ID_UPDATE_INTERVAL minutes,
            // 20 * 60 * 1000 = 1,200,000 ms.
            return DEFAULT_CITY_ID_UPDATE_INTERVAL * 60 * 1000L
        }
        // With the toggle on, a time_interval of 30 gives 30 * 60 * 1000 = 1,800,000 ms. The value
        // becomes a Long before the multiplication, so the product is computed in Long.
        return toggle.getExperiment().getParam(
            PARAM_TIME_INTERVAL, DEFAULT_CITY_ID_UPDATE_INTERVAL
        ).toLong() * 60 * 1000
    }

    @JvmStatic
    fun getMaxRetryGeoCount(): Int {
        val toggle = AbTestManager.getInstance()
            .getToggle(DRIVER_UPDATE_CITY_ID_CONFIG)
        if (!toggle.allow()) {
            return DEFAULT_MAX_RETRY_COUNT
        }
        // With the toggle off this returns 3. With it on, it returns retry_count, and 3 is passed
        // to getParam as the fallback.
        return toggle.getExperiment().getParam(PARAM_RETRY_COUNT, DEFAULT_MAX_RETRY_COUNT)
    }

}
