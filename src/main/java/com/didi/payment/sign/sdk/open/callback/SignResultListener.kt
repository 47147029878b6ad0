package com.didi.payment.sign.sdk.open.callback

/**
 * The result is reported through a single callback for both success and failure.
 */
interface SignResultListener {

    /**
     *
     * @param isSuccess true成功,false失败;
     * @param channelId 跳转表达式对应需要继续跳转的channelId
     */
    fun onSignResult(isSuccess: Boolean, channelId: Int)
}
