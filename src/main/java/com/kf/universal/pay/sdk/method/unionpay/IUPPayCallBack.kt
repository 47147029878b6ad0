package com.kf.universal.pay.sdk.method.unionpay

/**
 * Receives the raw UnionPay result string, which may be null.
 */
interface IUPPayCallBack {
    /**
     * 银联回调处理函数
     * @param result String
     */
    fun onResult(result: String?)
}
