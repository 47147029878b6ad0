/*
 * Turns the outcome of a route request between two POIs into one boolean for a status callback.
 * When the route reports a distance, it hides the loading dialog over the activity and reports the
 * distance checker's filter result. When the request fails, it logs both POIs, hides the dialog
 * and reports false.
 */
package com.didi.sdk.foundation.map

import android.app.Activity
import android.content.Context
import com.didi.map.sdk.sharetrack.callback.NaviRouteCallback
import com.didi.map.sug.business.net.StatusCallback
import com.didi.map.sug.business.data.POI
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.LoadingManager
import com.didi.sdk.foundation.map.SugPoiSearchManager.DistanceChecker

class DistanceCheckCallback(private val activity: Activity?,
                            private val distanceChecker: DistanceChecker,
                            private val poi: POI,
                            private val callback: StatusCallback?,
                            private val context: Context): NaviRouteCallback {
    /**
     * Does nothing, so the result comes only from onRouteProgress or onFailure.
     */
    override fun onRouteReady() {}

    override fun onRouteProgress(distance: Int) {
        // Dismisses the loading dialog shown over the activity.
        LoadingManager.getInstance().dismiss(activity)
        // Reports false when no distance filter is given.
        callback?.onResult(distanceChecker.consumer?.filter(context, distance, distanceChecker.requestCode) ?: false)
    }

    /**
     * This is not a NaviRouteCallback override, so the code that starts the route request must
     * call it directly when the request fails.
     */
    fun onFailure() {
        BusinessLogger.getInstance().error(
            "Failed to check distance between ${distanceChecker.anotherPoi} and $poi")
        LoadingManager.getInstance().dismiss(activity)
        callback?.onResult(false)
    }

}
