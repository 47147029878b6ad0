/*
 * Holds an application and a toast style for custom toasts, assembled through a chainable Builder
 * or the companion's lambda form.
 */
package com.didi.sdk.business.api.model.toast

import android.app.Application

/**
 * 用于自定义弹窗提示的配置
 */
class ToastConfig(val app: Application, @ToastStyle val toastStyle: Int) {

    class Builder {
        /**
         * app() must run before build(), or reading this lateinit field throws.
         */
        private lateinit var app: Application
        @ToastStyle
        private var toastStyle: Int = ToastStyle.KF

        fun app(app: Application): Builder {
            this.app = app
            return this
        }

        fun toastStyle(@ToastStyle toastStyle: Int): Builder {
            this.toastStyle = toastStyle
            return this
        }

        fun build() = ToastConfig(app, toastStyle)
    }

    companion object {
        inline fun build(block: Builder.() -> Unit) = Builder().apply(block).build()
    }
}
