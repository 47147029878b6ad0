package com.didi.sdk.tools.widgets.graystyle.strategy

import android.app.Activity
import com.didi.sdk.tools.widgets.graystyle.GreyStyleApplier

/**
 * How the grey style reaches the screens named in the white page list.
 */
interface GreyStyleStrategy : GreyStyleApplier {
    fun setWhitePage(pages: List<String>)

    fun hook(activity: Activity)
}
