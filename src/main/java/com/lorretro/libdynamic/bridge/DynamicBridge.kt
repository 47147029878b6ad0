package com.lorretro.libdynamic.bridge

import android.content.Context
import com.didi.hummer.core.engine.base.ICallback

/**
 * The app-side services that dynamic cards and pages call (toggles, user and system info,
 * toasts, links, sharing, analytics).
 */
object DynamicBridge {
    var bridgeDelegate: BridgeDelegate? = null

    interface BridgeDelegate {
        fun getApolloStringParam(apolloName: String?, paramKey: String?, defaultExperimentValue: String): String?
        fun getUserInfo(): Map<String, Any?>?
        fun getSystemInfo(context: Context?): Map<String, Any?>?
        fun onShareMiniProgram(context: Context?, jsonStr: String?)
        fun onShareMoments(context: Context?, momentsUrl: String?)
        fun onTripShare(context: Context?, shareParams: Map<*, *>?)
        fun onOpenAddressBook(context: Context?, callbackFunction: ICallback)
        fun onToastShow(context: Context?, type: Int, content: String?)
        fun onHandleScheme(context: Context?, scheme: String?)
        fun startWebActivity(context: Context?, url: String?)
        fun onEventTrack(eventId: String?, map: Map<*, *>?)
        fun getApollo(apolloName: String?, defaultStatus: Boolean): Boolean
    }
}
