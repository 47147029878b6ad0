/*
 * Carries the application, a dialog style and an optional callback as one immutable config. The
 * inline build function creates a Builder, runs the caller's block on it and returns
 * builder.build(), so setters called in the block are chained on that same builder.
 */
package com.didi.sdk.business.api.dialog

import android.app.Activity
import android.app.Application
import com.didi.sdk.business.api.DialogServiceProvider

class DialogConfig(val app: Application, @DialogStyle val dialogStyle: Int, val callback: Callback?) {
    companion object {
        inline fun build(block: Builder.() -> Unit): DialogConfig {
            val builder = Builder()
            block(builder)
            return builder.build()
        }
    }

    class Builder {
        private lateinit var app: Application

        @DialogStyle
        private var dialogStyle: Int = DialogStyle.STYLE_TWO
        private var callback: Callback? = null

        fun setApp(app: Application): Builder {
            this.app = app
            return this
        }

        fun setDialogStyle(@DialogStyle dialogStyle: Int): Builder {
            this.dialogStyle = dialogStyle
            return this
        }

        fun setCallback(callback: Callback): Builder {
            this.callback = callback
            return this
        }

        fun build(): DialogConfig {
            // Throws UninitializedPropertyAccessException if setApp was not called first, because
            // app is lateinit.
            return DialogConfig(app, dialogStyle, callback)
        }
    }

    interface Callback {
        fun notifyDialogAction(params: Map<String, Any?>)

        fun handleButtonSchemeClick(
            activity: Activity,
            buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo
        )
    }
}
