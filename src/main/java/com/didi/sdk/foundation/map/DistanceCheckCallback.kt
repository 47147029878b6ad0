package com.didi.sdk.foundation.map

import android.content.Context
import com.didi.map.sdk.sharetrack.callback.CheckDistanceCallback
import com.didi.map.sug.business.twohundredfortyonegpkjjra.StatusCallback
import com.didi.map.sug.business.data.POI
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.DialogServiceManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.foundation.map.SugPoiSearchManager.DistanceChecker

class DistanceCheckCallback(private val dialogListener: DialogServiceProvider.DialogListener?,
                            private val distanceChecker: DistanceChecker,
                            private val poi: POI,
                            private val callback: StatusCallback?,
                            private val context: Context): CheckDistanceCallback {
    override fun checkDistance(distance: Int) {
        // Dismisses the caller's dialog if one was given, otherwise the shared one from
        // DialogServiceManager.
        if (dialogListener != null) {
            dialogListener.dismissDialog()
        } else {
            DialogServiceManager.getInstance().dismissDialog()
        }
        // Reports false when no map service is available.
        callback?.onResult(distanceChecker.mapService()?.let {
            it.checkDistance(context, distance, distanceChecker.getOption())
        } ?: false)
    }

    override fun onFailure() {
        // Logs the origin and POI so the failed pair can be traced, then dismisses the dialog and
        // reports false.
        BusinessLogger.getInstance().error(
            "Failed to check distance between ${distanceChecker.getOrigin()} and $poi")
        if (dialogListener != null) {
            dialogListener.dismissDialog()
        } else {
            DialogServiceManager.getInstance().dismissDialog()
        }
        callback?.onResult(false)
    }

}
