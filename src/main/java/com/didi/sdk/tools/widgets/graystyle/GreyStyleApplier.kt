/*
 * Defines the single entry point for applying grey styling to an application.
 */
package com.didi.sdk.tools.widgets.graystyle

import android.app.Application

interface GreyStyleApplier {
    fun apply(app: Application)
}
