/*
 * Builds engine trackers and extra maps for offline package events. track tags an EngineTracker
 * with a fixed engine name and version plus whichever module fields are non-empty. Each extra map
 * carries the current xenv read from PkgDownloadManager, and the start and end helpers hand it to
 * the same tracker.
 */
package com.didichuxing.pkg.download.report

import android.text.TextUtils
import com.didi.crossplatform.track.model.EngineItem
import com.didi.crossplatform.track.model.TrackModel
import com.didi.crossplatform.track.EngineTracker
import com.didichuxing.pkg.download.core.PkgDownloadManager
import java.util.HashMap

internal object TrackReporter {

    internal fun getExtraMap(pkgType: String?): HashMap<String, Any> {

        val extra = HashMap<String, Any>()
        // TextUtils.isEmpty treats null as empty, so a null or empty type leaves o_pkgtype out and
        // the !! below is only reached with a non-null value.
        if (!TextUtils.isEmpty(pkgType)) {
            extra["o_pkgtype"] = pkgType!!
        }
        extra["o_xenv"] = PkgDownloadManager.getInstance().getXenv()

        return extra
    }

    internal fun track(
        moduleName: String? = null,
        moduleVersion: String? = null,
        resource: String? = null
    ): EngineTracker {
        // Fields stay at their TrackModel defaults unless a non-empty value is given; for example,
        // track(moduleName = "a") sets only bundleId.
        val trackModel = TrackModel()
        trackModel.engine = "Offline"
        trackModel.engineVersion = "1.7.0"

        if (!TextUtils.isEmpty(moduleName)) {
            trackModel.bundleId = moduleName
        }

        if (!TextUtils.isEmpty(moduleVersion)) {
            trackModel.bundleVersion = moduleVersion
        }

        if (!TextUtils.isEmpty(resource)) {
            trackModel.resource = resource
        }
        return EngineTracker(trackModel)
    }

    internal fun trackNoPkgCommonEngineStart(track: EngineTracker, indicator: EngineItem.CommonIndicator) {
        val extra = HashMap<String, Any>()
        extra["o_xenv"] = PkgDownloadManager.getInstance().getXenv()
        track.trackStart(indicator, extra)
    }

    /**
     * errorMsg and errorCode default to an empty string and 0, so a success call needs only the
     * tracker, indicator and flag.
     */
    internal fun trackNoPkgCommonEngineEnd(
        track: EngineTracker,
        indicator: EngineItem.CommonIndicator,
        success: Boolean,
        errorMsg: String = "",
        errorCode: Int = 0
    ) {
        val extra = HashMap<String, Any>()
        extra["o_xenv"] = PkgDownloadManager.getInstance().getXenv()
        track.trackEnd(indicator, success, errorMsg, errorCode, extra)
    }
}
