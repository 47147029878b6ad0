package com.didi.sdk.tools.widgets.defaults

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.didi.sdk.tools.widgets.loading.KfLoadingDialogFactory

/** The plain loading content: a spinner above the message, which is hidden when empty. */
class DefaultKfLoadingDialogFactory : KfLoadingDialogFactory {

    override fun createContentView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(ProgressBar(context))
        addView(TextView(context).apply { gravity = Gravity.CENTER })
    }

    override fun setMessage(contentView: View, message: CharSequence?) {
        val text = (contentView as LinearLayout).getChildAt(1) as TextView
        text.text = message
        text.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
