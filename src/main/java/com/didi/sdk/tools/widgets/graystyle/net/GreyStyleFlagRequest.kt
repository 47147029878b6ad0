package com.didi.sdk.tools.widgets.graystyle.net

/**
 * Asks whether grey style is needed and reports through Callback2.
 */
interface GreyStyleFlagRequest {
    fun request(callback: Callback2)

    interface Callback2 {
        fun onNeedApplyGreyStyle()
        fun onNoNeedApplyGreyStyle()
    }
}
