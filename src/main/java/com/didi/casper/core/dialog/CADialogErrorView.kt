/*
 * Inflates a retry layout and switches it between a loading state and an error state. A separate
 * click listener is passed in for the close view.
 */
package com.didi.casper.core.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.didi.casper.core.R

class CADialogErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * This init block must stay above the view fields, because Kotlin runs initializers in
     * declaration order. Otherwise findViewById would run before inflation and the !! checks would
     * throw.
     */
    init {
        inflate(context, R.layout.ca_layout_dialog_retry_half, this)
    }

    private val errorView = findViewById<View>(R.id.error_view)!!
    private val loadingView = findViewById<View>(R.id.loading_view)!!
    private val closeDialogView = findViewById<View>(R.id.close_dialog_view)!!

    /**
     * INVISIBLE, unlike GONE, keeps the hidden view's space, so the layout does not shift when the
     * two states switch.
     */
    fun showLoading() {
        errorView.visibility = View.INVISIBLE
        loadingView.visibility = View.VISIBLE
    }

    fun showErrView() {
        errorView.visibility = View.VISIBLE
        loadingView.visibility = View.INVISIBLE
    }

    fun setCloseDialogViewClickListener(listener: OnClickListener) {
        closeDialogView.setOnClickListener(listener)
    }

}
