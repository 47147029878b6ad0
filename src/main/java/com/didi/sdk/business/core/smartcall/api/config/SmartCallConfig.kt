/*
 * Carries three optional smart-call hooks, filled by the Builder or the build DSL, and
 * SmartCall.initialize consumes the result, requiring only the view factory.
 */
package com.didi.sdk.business.core.smartcall.api.config

class SmartCallConfig(val mUploadCallStatus: IUploadCallStatus?,
                      val mCreateSmartCallView: ICreateSmartCallView?,
                      val mOpenNotification: IOpenNotification?) {

    class Builder {

        private var mUploadCallStatus: IUploadCallStatus? = null
        private var mCreateSmartCallView : ICreateSmartCallView? = null
        private var mOpenNotification: IOpenNotification? = null

        fun uploadCallStatus(callStatus: IUploadCallStatus) = apply {
            mUploadCallStatus = callStatus
        }

        fun createSmartCallView(smartView : ICreateSmartCallView) = apply {
            mCreateSmartCallView = smartView
        }

        fun openNotification(openNotification: IOpenNotification) = apply {
            mOpenNotification = openNotification
        }

        /**
         * Any setter left uncalled leaves its hook null, and build itself never checks this.
         */
        fun build() = SmartCallConfig(mUploadCallStatus, mCreateSmartCallView, mOpenNotification)

    }

    companion object {
        /**
         * For example, build { createSmartCallView(v) } yields a config with only the view factory
         * set.
         */
        inline fun build(block: Builder.() -> Unit) = Builder().apply(block).build()
    }
}
