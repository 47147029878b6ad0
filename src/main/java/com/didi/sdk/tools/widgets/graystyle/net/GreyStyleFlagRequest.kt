package com.didi.sdk.tools.widgets.graystyle.net

/**
 * Asks whether grey style is needed and reports through GreyStyleCallback.
 */
interface GreyStyleFlagRequest {
    fun request(callback: GreyStyleCallback)

    interface GreyStyleCallback {
        fun onNeedApplyGreyStyle()
        fun onNoNeedApplyGreyStyle()
    }
}
