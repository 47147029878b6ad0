package com.didi.sdk.business.core.smartcall.api.config

import android.view.View
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity

/**
 * The incoming-call card that the app's view factory makes for a security call.
 */
interface ICallIngInterface {
    fun setOnAnswerClickListener(listener: OnAnswerClickListener)
    fun setOnNotifyListener(listener: OnNotifyListener)
    fun getView(): View
    fun answerCall()
    fun playRingtone(securityCallEntity: SecurityCallEntity)
    fun onCallFinish()
    fun refresh(type: Int)
    fun clear()
    fun setInterruptFinished(isFinished: Boolean)

    interface OnAnswerClickListener {
        fun onAnswerClick()
        fun onCallFinished()
    }

    interface OnNotifyListener {
        fun onNotify()
    }
}
