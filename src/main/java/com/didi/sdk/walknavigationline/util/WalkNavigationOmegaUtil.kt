/*
 * Sends a walk-navigation exposure event through OmegaSDK.trackEvent, carrying one of the status
 * codes below and an event name chosen by entrance scene.
 */
package com.didi.sdk.walknavigationline.util

import com.didichuxing.omega.sdk.init.OmegaSDK

object WalkNavigationOmegaUtil {
    const val STATUS_NO_RESULT = 1
    const val STATUS_OVER_DISTANCE_LIMIT = 2
    const val STATUS_LOCATION_FAILED = 3
    const val STATUS_REQUEST_FAILED = 4
    const val STATUS_RESULT_CURVE = 5
    const val STATUS_RESULT_STRAIGHT_LINE = 6

    fun trackWalkNavigationSW(
        orderId: String?,
        status: Int,
        entranceSence: String
    ) {
        val map = HashMap<String, Any>()
        // A null or blank order id is left out of the payload rather than sent as empty.
        if (!orderId.isNullOrBlank()) {
            map["orderId"] = orderId
        }
        map["status"] = status
        // Any scene other than the three known constants falls back to the wait-pick event name.
        val omegaEventName = when (entranceSence) {
            WalkNavigationConstant.WAIT_PICK_ENTRANCE -> "map_walk_navigation_sw"
            WalkNavigationConstant.ON_TRIP_ENTRANCE -> "map_dropoff_walk_navigation_sw"
            WalkNavigationConstant.ORDER_END_ENTRANCE -> "map_finish_walk_navigation_sw"
            else -> "map_walk_navigation_sw"
        }
        OmegaSDK.trackEvent(omegaEventName, map)
    }
}
