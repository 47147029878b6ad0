/*
 * Contract for a payment component that reports its selected detail, accepts a scene type and
 * notifies listeners of prepay loading, success or failure.
 */
package com.kf.universal.pay.onecar.view.onecar

import com.fin.pay.pay.model.FinPayPrepayInfo

interface FinPayDelegate {
    fun getSelectedDetail(): String
    fun addFinPayListener(listener: FinPayListener)
    fun addSceneType(type: Int)

    interface FinPayListener {

        fun onSuccess(finPayPrepayInfo: FinPayPrepayInfo?)
        fun onFail()
        fun onLoading()
    }


}
