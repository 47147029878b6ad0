package com.didi.sdk.tools.widgets.loading

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import com.didi.sdk.tools.widgets.defaults.DefaultKfLoadingDialogFactory

/** A loading dialog: a spinner and a message, its content made by a [KfLoadingDialogFactory]. */
class KfLoadingDialog private constructor(
    context: Context,
    private val factory: KfLoadingDialogFactory
) : Dialog(context) {

    private val contentView: View = factory.createContentView(context)

    init {
        setContentView(contentView)
    }

    fun setMessage(message: CharSequence?) = factory.setMessage(contentView, message)

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(
            context: Context,
            message: CharSequence?,
            cancelable: Boolean,
            dimEnable: Boolean = true,
            factory: KfLoadingDialogFactory = DefaultKfLoadingDialogFactory()
        ): KfLoadingDialog = KfLoadingDialog(context, factory).apply {
            setMessage(message)
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelable)
            if (!dimEnable) window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }
}
