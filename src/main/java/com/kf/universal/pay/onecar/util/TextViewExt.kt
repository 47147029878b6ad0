package com.kf.universal.pay.onecar.util

import android.view.View
import android.widget.TextView

/** Sets the text; a null text clears it. */
fun TextView.applyText(text: String?) {
    this.text = text ?: ""
}

/**
 * Shows the text, or the fallback when the text is blank, or hides the view when both are;
 * true when something is shown.
 */
fun TextView.setTextOrHide(text: String?, fallback: String? = null): Boolean {
    val shown = if (!text.isNullOrBlank()) text else fallback
    if (shown.isNullOrBlank()) {
        visibility = View.GONE
        return false
    }
    this.text = shown
    visibility = View.VISIBLE
    return true
}

/**
 * Shows a non-blank text, first handing it to onShown; when onShown returns true it has written
 * the view itself and the text is not set here. A blank text hides the view.
 */
fun TextView.applyTextWithCallback(text: String?, onShown: (TextView, String) -> Boolean) {
    if (text.isNullOrBlank()) {
        visibility = View.GONE
        return
    }
    if (!onShown(this, text)) {
        this.text = text
    }
    visibility = View.VISIBLE
}
