package com.didi.casper.core

import android.content.Context
import android.view.View
import com.didi.casper.core.base.protocol.CACasperLog
import com.didi.casper.core.base.protocol.CACasperManagerDelegate
import com.didi.casper.core.base.protocol.CACasperProtocol
import com.didi.casper.core.base.protocol.CALocalBridgeProtocol
import com.didi.casper.core.base.protocol.CAResponseCallback
import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.config.CACasperManagerConfig
import com.didi.casper.core.network.CARequest
import com.didi.casper.core.network.CAResponse
import com.didi.casper.core.network.download.HttpHandlerProtocol
import com.didi.casper.core.network.download.caCasperOkHttpClient
import com.didi.casper.core.network.toCAResponse
import com.didi.casper.core.network.toOkHttpRequest
import com.didi.casper.core.render.CARenderEngineManager
import com.didi.casper.core.engine.CACasperSDKEngine
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * The hub of one page's cards: requests a card from the server, has its template loaded and
 * rendered, and answers the cards' native calls with the handlers registered on it.
 */
class CACasperManager(
    private val context: Context,
    private val config: CACasperManagerConfig = CACasperManagerConfig()
) {
    var delegate: CACasperManagerDelegate? = null

    // Render timing of the current batch, kept by the RenderResultTask recorders
    val renderStartTime = AtomicLong(0L)
    val maxRenderTime = AtomicLong(0L)
    val sdkRenderDurationParams = ConcurrentHashMap<CACasperCardModel, Long>()

    private val handlers =
        ConcurrentHashMap<String, (Map<String, Any?>?, CAResponseCallback?) -> Unit>()

    private val bridge = object : CALocalBridgeProtocol {
        override fun callNative(method: String, params: Map<String, Any?>?, callback: CAResponseCallback?): Boolean {
            val handler = handlers[method] ?: return false
            handler(params, callback)
            return true
        }
    }

    val renderEngineManager = CARenderEngineManager(config, bridge)

    fun getContext(): Context = context

    /**
     * Registers the native handler a card's script calls under [name]; a later one replaces it.
     */
    fun registerHandler(name: String, handler: (Map<String, Any?>?, CAResponseCallback?) -> Unit) {
        handlers[name] = handler
    }

    /**
     * Asks the server for card [cardId], with the page's plain query values and the host's feed
     * extensions. Null when the request fails, times out or brings no card.
     */
    suspend fun requestCard(cardId: String, query: Map<String, Any?>? = null): CACasperCardModel? =
        withTimeoutOrNull(config.timeout) {
            val netConfig = CACasperSDKEngine.getCACasperConfig().netConfig
            val params = mutableMapOf<String, Any?>()
            CACasperProtocol.handler?.feedExtensions()?.let { params.putAll(it) }
            query?.forEach { (key, value) ->
                if (value is String || value is Number || value is Boolean) params[key] = value
            }
            params["card_id"] = cardId
            val request = CARequest().apply {
                url = netConfig.casperHost + netConfig.agentCardPath
                this.params = params
            }
            val response = send(request)
                .onFailure { CACasperLog.logError(it) }
                .getOrNull()
            if (response == null || !response.isSuccessful) {
                CACasperLog.log("requestCard $cardId failed: ${response?.code}")
                return@withTimeoutOrNull null
            }
            runCatching {
                val json = JSONObject(response.string() ?: "")
                CACasperCardModel.parse(json.optJSONObject("data") ?: json)
            }.onFailure { CACasperLog.logError(it) }.getOrNull()
        }

    /**
     * Sends through the host's HttpHandlerProtocol, or the engine's own client without one.
     */
    private suspend fun send(request: CARequest): Result<CAResponse> {
        val handler = CACasperSDKEngine.handlerForProtocol(HttpHandlerProtocol::class.java) as? HttpHandlerProtocol
        if (handler != null) {
            return withContext(Dispatchers.IO) { handler.request(request) }
        }
        return withContext(Dispatchers.IO) {
            runCatching { caCasperOkHttpClient.newCall(request.toOkHttpRequest()).execute().toCAResponse() }
        }
    }

    /**
     * Loads the card's template and renders it with [renderData].
     * @return the card's view, null when the template could not be had or the render failed
     */
    suspend fun renderCard(cardModel: CACasperCardModel, renderData: Map<String, Any?>?): View? {
        cardModel.renderData = renderData
        return coroutineScope { RenderCardsTask(this@CACasperManager, listOf(cardModel)).invoke(this) }
            .firstOrNull()
    }

    /**
     * Renders the cards of a feed; a card whose render fails gets an empty slot.
     */
    suspend fun renderCards(jsonArray: JSONArray?): List<CACasperCardModel> {
        val cards = withContext(Dispatchers.Default, RenderViewsBatchCoroutine(jsonArray))
        renderStartTime.set(0L)
        maxRenderTime.set(0L)
        coroutineScope { RenderCardsTask(this@CACasperManager, cards).invoke(this) }
        withContext(Dispatchers.Main, MissingViewsRenderCoroutine(this, cards))
        CACasperLog.log(cards.joinToString(transform = CardViewStatusFormatter))
        return cards
    }

    fun release() {
        handlers.clear()
        renderEngineManager.destoryResource()
    }
}
