/*
 * Reports dock-state tracking events for the assistant floating window through
 * AppInfoHolder.track. Each event carries the page and dock status strings.
 */
package com.didi.sdk.business.core.assistantwindow

import com.didi.sdk.business.api.AppInfoHolder

/**
 * 助手悬浮窗停靠状态埋点工具
 */
internal class AssistantWindowOmegaUtil {

    companion object {
        @JvmStatic
        fun hh_dri_dock_sw(page:String,dock_status: String) {
            // The event name passed to track is the same as the method name, and the map keys are
            // the same as the parameter names.
            AppInfoHolder.getInstance().track("hh_dri_dock_sw",mapOf(
                "page" to page,
                "dock_status" to dock_status
            ))
        }

        @JvmStatic
        fun hh_dri_dock_ck(page:String,dock_status: String) {
            AppInfoHolder.getInstance().track("hh_dri_dock_ck",mapOf(
                "page" to page,
                "dock_status" to dock_status
            ))
        }
    }

}
