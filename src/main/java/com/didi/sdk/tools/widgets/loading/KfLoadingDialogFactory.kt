package com.didi.sdk.tools.widgets.loading

import android.content.Context
import android.view.View

/** Builds the content of a [KfLoadingDialog] and writes its message. */
interface KfLoadingDialogFactory {

    fun createContentView(context: Context): View

    fun setMessage(contentView: View, message: CharSequence?)
}
