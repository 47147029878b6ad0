/*
 * Renders card views through a render engine chosen by name, and returns a cached view when the
 * card version is unchanged and the SDK render config flag is off. Each new view is cached under
 * its card id. The entry it replaces is queued until destoryInvalidCardModels detaches it and has
 * its engine release it. Engines come from the SDK on first use and stay in a map that event
 * forwarding and teardown reuse.
 */
package com.didi.casper.core.render

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.didi.casper.core.base.protocol.CACasperLog
import com.didi.casper.core.base.protocol.CACasperManagerDelegate
import com.didi.casper.core.base.protocol.CALocalBridgeProtocol
import com.didi.casper.core.base.util.isNull
import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.config.CACasperManagerConfig
import com.didi.casper.core.engine.CACasperSDKEngine
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CARenderEngineManager(
    private val config: CACasperManagerConfig,
    private val caLocalBridgeProtocol: CALocalBridgeProtocol? = null,
) {

    /**
     * Holds entries replaced by a newer render of the same card id; their views stay attached
     * until destoryInvalidCardModels runs.
     */
    private val invalidCardModels = CopyOnWriteArrayList<CARenderCacheModel>()

    private val renderCache = CARenderCacheManager()

    private val engineInstances: ConcurrentHashMap<String, CARenderEngineProtocol?> =
        ConcurrentHashMap()

    suspend fun renderView(
        context: Context,
        cardModel: CACasperCardModel,
        casperDelegate: CACasperManagerDelegate?,
        batchCardRenderStartTimeBlock: Function2<CACasperCardModel, Long, Long>? = null,
        batchRenderDurationListener: Function2<CACasperCardModel, Long, Unit>? = null
    ): View? {
        //1. 取渲染缓存，渲染过的卡片，如果卡片没变化，如果没降级，直接返回已渲染的View，省去序列化过程
        val renderCacheModel = renderCache.get(cardModel.cardId)
        // All three must hold: an entry exists, the flag is off, and the versions match. A cached
        // version 3 against card version 4 falls through to a fresh render.
        if (renderCacheModel != null && !CACasperSDKEngine.getCACasperConfig().renderConfig.isEnabled && renderCacheModel.cardVersion == cardModel.cardVersion) {
            //产生一次渲染缓存机会
            val monitorId = buildMap {
                // putAll runs after this put, so a monitor param named type overrides this value.
                put("type", 1)
                putAll(cardModel.monitorParams)
            }
            CACasperLog.trackEvent("tech_casper_monitor_instance_render_cache", monitorId)
            return renderCacheModel.view
        }

        val renderEngineInstance = getRenderEngineInstance(cardModel.engineName)
        // A null or unknown engine name ends here with a logged error and a null view, and the
        // cache is left untouched.
        if (renderEngineInstance.isNull()) {
            CACasperLog.logError(Throwable("CARenderEngineManager::renderView:: 没有 engineName: ${cardModel.engineName} 类型的渲染器"))
            return null
        }

        //2. 根据engine名称，渲染View
        return renderEngineInstance?.let { engine ->
            renderViewEx(cardModel) {
                engine.renderViewBlock(
                    config, caLocalBridgeProtocol, cardModel, batchCardRenderStartTimeBlock,
                    context, casperDelegate, batchRenderDurationListener
                )
            }
        }
    }

    /**
     * 清理无效的卡片
     */
    fun destoryInvalidCardModels() {
        CACasperLog.log("destoryInvalidCardModels 释放资源")

        invalidCardModels.forEach { model ->
            (model.view.parent as? ViewGroup)?.runCatching {
                removeView(model.view)
            }
            // The view is released only if an engine for its stored name can be resolved;
            // otherwise it is only detached.
            getRenderEngineInstance(model.engineName)?.destoryResource(model.view)
        }
        invalidCardModels.clear()
    }

    //清理所有卡片
    fun destoryResource() {
        for (renderInfo: CARenderCacheModel in renderCache.getAllModels()) {
            getRenderEngineInstance(renderInfo.engineName)?.destoryResource(renderInfo.view)
        }
        renderCache.clear()
        // engineInstances is cleared last, so both release passes still find engines in the map
        // rather than asking the SDK again.
        destoryInvalidCardModels()
        engineInstances.clear()
    }

    private fun getRenderEngineInstance(engineName: String?): CARenderEngineProtocol? {
        if (engineName == null) {
            return null
        }
        // A null SDK answer is not stored, so the next call for that name asks the SDK again.
        if (engineInstances[engineName].isNull()) {
            CACasperSDKEngine.getRenderEngineInstance(engineName)?.let {
                engineInstances[engineName] = it
            }
        }
        return engineInstances[engineName]
    }

    /**
     * 渲染
     */
    private suspend fun renderViewEx(
        cardModel: CACasperCardModel,
        renderBlock: suspend () -> View?,
    ): View? {
        // The engine render runs on the main dispatcher; the cache bookkeeping after it runs back
        // in the caller's context.
        val view = withContext(Dispatchers.Main) { renderBlock() }
        // A null render leaves the previous cached entry in place and does not queue it.
        if (view != null) {
            // 旧的缓存视图移入待释放列表，再缓存新视图
            val oldRenderCacheModel = renderCache.get(cardModel.cardId)
            if (oldRenderCacheModel != null) {
                invalidCardModels.add(oldRenderCacheModel)
            }

            val renderModel =
                CARenderCacheModel(view, cardModel.cardVersion, cardModel.engineName)
            renderCache.put(cardModel.cardId, renderModel)
        }
        return view
    }

    /**
     * 发送事件
     */
    fun fireEvent(
        cardModel: CACasperCardModel?,
        ref: String,
        methodName: String,
        params: Map<String, Any?>?
    ) {
        // A null cardModel yields a null engine name, so no event is sent.
        getRenderEngineInstance(cardModel?.engineName)?.fireEvent(
            cardModel?.ref,
            ref,
            methodName,
            params
        )
    }

    fun fireGlobalEvent(cardModel: CACasperCardModel?, methodName: String, params: Map<String, Any?>?) {
        getRenderEngineInstance(cardModel?.engineName)?.fireGlobalEvent(
            cardModel?.ref,
            methodName,
            params
        )
    }

    fun fireRootEvent(cardModel: CACasperCardModel?, methodName: String, params: Map<String, Any?>?) {
        getRenderEngineInstance(cardModel?.engineName)?.fireRootEvent(
            cardModel?.ref,
            methodName,
            params
        )
    }

    fun destroyCardModel(cardModel: CACasperCardModel) {
        // The removed cached view is not queued for destoryInvalidCardModels; the engine is handed
        // cardModel.ref rather than that view.
        renderCache.remove(cardModel.cardId)
        getRenderEngineInstance(cardModel.engineName)?.destoryResource(cardModel.ref)
    }
}
