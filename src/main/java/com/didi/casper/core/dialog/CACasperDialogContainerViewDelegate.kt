/*
 * Declares a hook that supplies a ConstraintLayout to hold a dialog, returning null by default.
 */
package com.didi.casper.core.dialog

import androidx.constraintlayout.widget.ConstraintLayout

interface CACasperDialogContainerViewDelegate {

    fun createDialogContainer(): ConstraintLayout? {
        return null
    }

}
