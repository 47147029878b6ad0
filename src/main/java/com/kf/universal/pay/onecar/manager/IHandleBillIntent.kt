/*
 * Contract for a handler that receives bill intents of type T.
 */
package com.kf.universal.pay.onecar.manager

interface IHandleBillIntent<T> {


    /**
     * 处理 账单的意图
     */
    fun handleBillIntent(intent: T)

}
