/*
 * Opens the place-suggestion search screen for a driver, then turns its result back into a
 * map-service Poi. Each searchPoi overload builds an optional DistanceChecker from the caller's
 * filter and registers it on the application through SugSearchDistanceInjector. It then reads
 * driver info from the configured supplier, sets the order id on it, and starts SugSearchActivity.
 * Once that activity returns, parseActivityResult reads the chosen place from the result intent.
 * DistanceChecker decides whether a picked place may be chosen, asking for a route distance when
 * the place differs from the other point.
 */
package com.didi.sdk.foundation.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.map.sdk.sharetrack.route.NaviRouteProvider
import com.didi.map.sdk.sharetrack.route.NaviRouteProviderHolder
import com.didi.map.sug.business.data.POI
import com.didi.map.sug.business.model.ICheckDistanceModel
import com.didi.map.sug.business.net.StatusCallback
import com.didi.map.sug.business.view.SugSearchActivity
import com.didi.common.map.model.LatLng
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.LoadingManager
import com.didi.sdk.business.api.MapService
import com.didi.sdk.business.api.MapServiceProvider

class SugPoiSearchManager private constructor() {

    companion object {

        /**
         * The single shared manager, held by the private Inner object.
         */
        val instance: SugPoiSearchManager = Inner.sInstance

        @JvmStatic
        @JvmOverloads
        fun searchPoi(fragment: Fragment, title: String = "", requestCode: Int, anotherPoi: LatLng? = null, oid: String? = null,
                      isModifyDest: Boolean = false, distanceFilter: MapServiceProvider.DistanceFilter? = null) {
            // A checker exists only when a distanceFilter is passed. With no filter, no injector
            // is registered and the search activity gets a null checker.
            val distanceChecker = distanceFilter?.let { DistanceChecker(requestCode, distanceFilter, anotherPoi) }
            injectSugSearchDistanceChecker(distanceChecker)
            // When no provider or supplier is configured, the gap is logged and the search still
            // starts with null driver info, so the order id is dropped.
            val sugDriverInfo = MapService.getInstance().getSugDriverInfoProvider()?.getSugDriverInfoSupplier()?.invoke()
                    ?: null.also { BusinessLogger.getInstance().log("searchPoi sugDriverInfo not config") }
            sugDriverInfo?.orderID = oid
            SugSearchActivity.start(fragment, distanceChecker, DriverInfoService.getInstance().getCityId(),
                    sugDriverInfo, title, requestCode, isModifyDest)
        }

        @JvmStatic
        @JvmOverloads
        fun searchPoi(activity: FragmentActivity, title: String = "", requestCode: Int, anotherPoi: LatLng? = null,
                      oid: String? = null, isModifyDest: Boolean = false, distanceFilter: MapServiceProvider.DistanceFilter? = null) {
            val distanceChecker =
                    distanceFilter?.let { DistanceChecker(requestCode, distanceFilter, anotherPoi) }
            injectSugSearchDistanceChecker(distanceChecker)
            val sugDriverInfo =
                    MapService.getInstance().getSugDriverInfoProvider()?.getSugDriverInfoSupplier()
                            ?.invoke()
                            ?: null.also { BusinessLogger.getInstance().log("searchPoi sugDriverInfo not config") }
            sugDriverInfo?.orderID = oid
            SugSearchActivity.start(activity, distanceChecker, DriverInfoService.getInstance().getCityId(),
                    sugDriverInfo, title, requestCode, isModifyDest)
        }

        /**
         * Returns the checker itself, or null when there is none. The callbacks go on the
         * application so they see every activity, and they are registered before
         * SugSearchActivity.start so they are in place when the new activity is created.
         */
        private fun injectSugSearchDistanceChecker(distanceChecker: DistanceChecker?) =
                distanceChecker?.apply {
                    ContextProviderService.getInstance().application.run {
                        registerActivityLifecycleCallbacks(SugSearchDistanceInjector(
                                this,
                                distanceChecker
                        ))
                    }
                }

        @JvmStatic
        fun parseActivityResult(intent: Intent?): MapServiceProvider.Poi? {
            // A missing extra or a value that is not a POI gives null. A null displayName becomes
            // an empty name.
            val result = (intent?.getSerializableExtra("params_poi") as? POI)?.run {
                MapServiceProvider.Poi(this.lat, this.lng, this.displayName ?: "", this.poiId)
            }
            return result
        }
    }

    private object Inner {
        val sInstance = SugPoiSearchManager()
    }

    /**
     * Copies only lat, lng, address and displayName into a fresh POI. Other fields, such as poiId,
     * keep their defaults.
     */
    fun translateFromSugToDriver(p: POI?): POI? {
        p ?: return null
        val poi = POI()
        poi.lat = p.lat
        poi.lng = p.lng
        poi.address = p.address
        poi.displayName = p.displayName
        return poi
    }

    /**
     * Gate used by the search screen: the listener receives true when the picked place may be
     * selected.
     */
    class DistanceChecker(
            val requestCode: Int,
            val consumer: MapServiceProvider.DistanceFilter?,
            val anotherPoi: LatLng?
    ) : ICheckDistanceModel {
        /**
         * @param listener 返回是否允许用户选择（true:允许选 false:不允许选）
         */
        override fun checkDistance(context: Context, poi: POI, listener: StatusCallback?) {
            if (anotherPoi != null) {
                // Coordinates are compared by their string form. For example, a pick at 39.9,
                // 116.3 against another point at 39.9, 116.3 counts as the same place and skips
                // the route request.
                if (anotherPoi.latitude.toString() != poi.lat.toString()
                        || anotherPoi.longitude.toString() != poi.lng.toString()) { // 请求路线规划判断在限定范围内
                    // The activity cast is only a safe cast, so a non-activity context shows no
                    // loading dialog.
                    val activity = context as? Activity
                    // The route request is asynchronous. Its answer goes to DistanceCheckCallback,
                    // which receives the activity, this checker, the picked place, the listener
                    // and the context.
                    LoadingManager.getInstance().show(activity, false)
                    NaviRouteProviderHolder.getInstance(ContextProviderService.getInstance().context)
                            .requestNaviRouteDistance(buildNavOption(poi, anotherPoi),
                                    DistanceCheckCallback(activity, this, poi, listener, context))
                } else {
                    // A pick at the other point's own spot is filtered with distance 0. Without a
                    // filter, the pick is refused.
                    listener?.onResult(consumer?.filter(context, 0, requestCode) ?: false)
                }
            } else {
                // With no other point to measure from, every pick is refused.
                listener?.onResult(false)
            }
        }

        /** The route from the other point to the picked place. */
        private fun buildNavOption(poi: POI, anotherPoi: LatLng?): NaviRouteProvider.NaviRouteRequest {
            // The timestamp is the current time in milliseconds, and origin may be null because
            // anotherPoi is nullable here.
            return NaviRouteProvider.NaviRouteRequest().apply {
                timestamp = System.currentTimeMillis()
                destination = LatLng(poi.lat, poi.lng)
                origin = anotherPoi
            }
        }

    }
}
