package com.didi.casper.core.render

import android.content.Context
import android.view.View
import com.didi.casper.core.base.protocol.CACasperLog
import com.didi.casper.core.base.protocol.CACasperManagerDelegate
import com.didi.casper.core.base.protocol.CALocalBridgeProtocol
import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.config.CACasperManagerConfig

/**
 * A render engine turns a card's template into a view. Engines are registered by name with
 * CACasperSDKEngine.registerRenderEngine and built through their no-argument constructor.
 */
interface CARenderEngineProtocol {

    /**
     * Renders [cardModel] from its template at jsPath with its renderData; runs on the main
     * thread. Reports the start time to [batchCardRenderStartTimeBlock] and the duration to
     * [batchRenderDurationListener].
     * @return the card's view, null when the render failed
     */
    suspend fun renderViewBlock(
        config: CACasperManagerConfig,
        caLocalBridgeProtocol: CALocalBridgeProtocol?,
        cardModel: CACasperCardModel,
        batchCardRenderStartTimeBlock: Function2<CACasperCardModel, Long, Long>?,
        context: Context,
        casperDelegate: CACasperManagerDelegate?,
        batchRenderDurationListener: Function2<CACasperCardModel, Long, Unit>?
    ): View?

    /** Sends an event to the element [ref] of the card rendered as [cardRef]. */
    fun fireEvent(cardRef: Any?, ref: String, methodName: String, params: Map<String, Any?>?)

    fun fireGlobalEvent(cardRef: Any?, methodName: String, params: Map<String, Any?>?)

    fun fireRootEvent(cardRef: Any?, methodName: String, params: Map<String, Any?>?)

    /** Releases a rendered card, given by its view or its ref. */
    fun destoryResource(resource: Any?)
}

/**
 * Builds an engine from its registered class; null for no class, or one that cannot be built.
 */
fun createRenderEngine(clazz: Class<*>?): CARenderEngineProtocol? {
    clazz ?: return null
    return runCatching { clazz.getDeclaredConstructor().newInstance() as CARenderEngineProtocol }
        .onFailure { CACasperLog.logError(it) }
        .getOrNull()
}
