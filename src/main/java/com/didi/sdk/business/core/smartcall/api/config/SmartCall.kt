/*
 * Holds process-wide smart-call hooks, set from a SmartCallConfig and read back through getters,
 * which return null until initialize runs.
 */
package com.didi.sdk.business.core.smartcall.api.config

object SmartCall {

    private var mCreateSmartCallView : ICreateSmartCallView? = null
    private var mUploadCallStatus: IUploadCallStatus? = null

    private var mOpenNotification: IOpenNotification? = null

    @JvmStatic
    fun getInstance() = this

    /**
     * Rejects a config that lacks the view factory, while the other two hooks may be null; calling
     * it again replaces all three.
     */
    fun initialize(config: SmartCallConfig) {
        if (config.mCreateSmartCallView == null) {
            throw IllegalArgumentException("[来电提醒]: 请提供View！")
        }
        mCreateSmartCallView = config.mCreateSmartCallView
        mUploadCallStatus = config.mUploadCallStatus
        mOpenNotification = config.mOpenNotification
    }

    fun getCallStatus() = mUploadCallStatus

    fun getSmartView() = mCreateSmartCallView

    fun getOpenNotification() = mOpenNotification
}
