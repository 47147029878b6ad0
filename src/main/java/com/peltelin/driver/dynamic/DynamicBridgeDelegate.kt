/*
 * Implements the bridge that the dynamic page library calls back into, mapping each request onto
 * app services: A/B toggles for experiment values, hybrid helpers for user and system info,
 * routers for toasts, links and pages, and the app info holder for event tracking. The methods
 * keep no state and reach each service through its getInstance() singleton, so the order of calls
 * does not matter.
 */
package com.peltelin.driver.dynamic

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.didi.hummer.core.engine.base.ICallback
import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DeepLinkRouter
import com.didi.sdk.business.api.InterceptRouter
import com.didi.sdk.foundation.hybrid.HybridManager
import com.didi.sdk.tools.utils.TextUtil
import com.lorretro.libdynamic.bridge.DynamicBridge

class DynamicBridgeDelegate : DynamicBridge.BridgeDelegate {

    /**
     * A null experiment name gives null rather than the default; otherwise the toggle's experiment
     * supplies the value for paramKey, with defaultExperimentValue as its fallback.
     */
    override fun getApolloStringParam(apolloName: String?, paramKey: String?, defaultExperimentValue: String): String? {
        return if (apolloName != null) {
            val toggle = AbTestManager.getInstance().getToggle(apolloName)
            toggle.experiment.getParam(paramKey, defaultExperimentValue)
        } else null
    }

    override fun getUserInfo(): Map<String, Any?>? {
        return HybridManager.getUserInfo()
    }

    override fun getSystemInfo(context: Context?): Map<String, Any?>? {
        // Only an Activity yields system info; an Application context or null gives null.
        val activity = context as? Activity?
        return if (activity != null) HybridManager.getSystemInfo(activity, null) else null
    }

    override fun onShareMiniProgram(context: Context?, jsonStr: String?) {
    }

    override fun onShareMoments(context: Context?, momentsUrl: String?) {
    }

    override fun onTripShare(context: Context?, shareParams: Map<*, *>?) {
    }

    override fun onOpenAddressBook(context: Context?, callbackFunction: ICallback) {
    }

    override fun onToastShow(context: Context?, type: Int, content: String?) {
        // Nothing is shown without a context or with empty content; type 2 gives an info toast,
        // and every other type, such as 0 or 1, gives a plain toast.
        if (context == null) {
            return
        }
        if (!TextUtil.isEmpty(content)) {
            if (type == TYPE_INFO_TOAST) {
                InterceptRouter.getInstance().showInfoToast(content)
            } else {
                InterceptRouter.getInstance().showToast(content)
            }
        }
    }

    override fun onHandleScheme(context: Context?, scheme: String?) {
        if (scheme != null) {
            if (scheme.startsWith("https://") || scheme.startsWith("http://")) {
                ActionLauncher.getInstance().launch(context ?: ContextProviderService.getInstance().context, scheme)
            } else {
                val targetUri = Uri.parse(scheme)
                DeepLinkRouter.getInstance().route(targetUri)
            }
        }
    }

    override fun startWebActivity(context: Context?, url: String?) {
        if (url != null) {
            DeepLinkRouter.getInstance().route(Uri.parse(url))
        }
    }

    override fun onEventTrack(eventId: String?, map: Map<*, *>?) {
        // Generics are erased, so the safe cast only checks for a Map, and a null map passes on as
        // null.
        AppInfoHolder.getInstance().trackEvent(eventId, map as? Map<String, Any>)
    }

    override fun getApollo(apolloName: String?, defaultStatus: Boolean): Boolean {
        // defaultStatus is returned only for a null name; a named toggle answers with allow()
        // alone.
        return if (apolloName == null) {
            defaultStatus
        } else {
            val toggle = AbTestManager.getInstance().getToggle(apolloName)
            toggle.allow()
        }
    }

    companion object {
        private const val TYPE_INFO_TOAST = 2
        private const val TYPE_COMPLETED_TOAST = 0
        private const val TYPE_ERROR_TOAST = 1
    }
}
