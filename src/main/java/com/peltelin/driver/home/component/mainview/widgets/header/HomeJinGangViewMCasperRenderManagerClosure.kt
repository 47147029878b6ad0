package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import com.didi.casper.core.CACasperManager
import com.lorretro.libdynamic.casper.render.CasperRenderManagerFactory

// Lazily creates the Casper manager used to render the card for the given context.
internal class HomeJinGangViewMCasperRenderManagerClosure(private val context: Context) : () -> Any {
    override fun invoke(): Any = getCasperRenderManager()
    /**
     * A new manager is built on every call; nothing here caches it, so callers that need one
     * instance must hold the result.
     */
    fun getCasperRenderManager(): CACasperManager =
        CasperRenderManagerFactory.create(context)
}
