package com.didi.casper.core.dialog

/**
 * What a dialog shows when its card fails: nothing, or a retry panel over part of the screen.
 */
enum class CACasperDialogRetryType(val value: Int) {
    default(0),
    half(1)
}
