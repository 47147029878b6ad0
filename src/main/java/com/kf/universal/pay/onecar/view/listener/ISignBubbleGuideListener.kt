/*
 * Declares how a sign-guide bubble is shown for a model or hidden.
 */
package com.kf.universal.pay.onecar.view.listener

import com.kf.universal.pay.sdk.method.model.SignGuideModel

interface ISignBubbleGuideListener {
    fun checkShowGuideBubble(model: SignGuideModel?)
    fun hideGuideBubble()
}
