package com.lorretro.libdynamic.casper.render

import android.content.Context
import com.didi.casper.core.CACasperManager

/**
 * Builds the card manager of a page.
 */
object CasperRenderManagerFactory {
    @JvmStatic
    fun create(context: Context): CACasperManager = CACasperManager(context)
}
