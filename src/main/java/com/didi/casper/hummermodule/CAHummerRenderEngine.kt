package com.didi.casper.hummermodule

import android.content.Context
import android.view.View
import com.didi.casper.core.base.protocol.CACasperLog
import com.didi.casper.core.base.protocol.CACasperManagerDelegate
import com.didi.casper.core.base.protocol.CALocalBridgeProtocol
import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.config.CACasperManagerConfig
import com.didi.casper.core.render.CARenderEngineProtocol
import com.didi.hummer.context.HummerContext
import com.didi.hummer.render.style.HummerLayout
import java.io.File
import org.json.JSONObject

/**
 * Renders a card's Hummer script into a HummerLayout: the card's data goes in as `pageData`,
 * then the script runs. The card's ref is its HummerContext.
 */
class CAHummerRenderEngine : CARenderEngineProtocol {

    override suspend fun renderViewBlock(
        config: CACasperManagerConfig,
        caLocalBridgeProtocol: CALocalBridgeProtocol?,
        cardModel: CACasperCardModel,
        batchCardRenderStartTimeBlock: Function2<CACasperCardModel, Long, Long>?,
        context: Context,
        casperDelegate: CACasperManagerDelegate?,
        batchRenderDurationListener: Function2<CACasperCardModel, Long, Unit>?
    ): View? {
        val start = System.currentTimeMillis()
        batchCardRenderStartTimeBlock?.invoke(cardModel, start)
        val url = cardModel.templateUrl ?: ""
        val script = cardModel.jsPath?.let { File(it) }?.takeIf { it.isFile }?.readText()
        if (script.isNullOrEmpty()) {
            CACasperLog.logError(Throwable("CAHummerRenderEngine:: empty template $url"))
            return null
        }
        val layout = HummerLayout(context)
        val hmContext = HummerContext(layout, NAME_SPACE)
        return try {
            hmContext.evaluateJavaScript("var pageData = ${JSONObject(cardModel.renderData ?: emptyMap<String, Any?>())};", url)
            hmContext.evaluateJavaScript(script, url)
            layout.tag = hmContext
            cardModel.ref = hmContext
            batchRenderDurationListener?.invoke(cardModel, System.currentTimeMillis() - start)
            layout
        } catch (e: Exception) {
            CACasperLog.logError(e)
            hmContext.onDestroy()
            null
        }
    }

    override fun fireEvent(cardRef: Any?, ref: String, methodName: String, params: Map<String, Any?>?) {
        evaluate(cardRef, "$ref.$methodName(${JSONObject(params ?: emptyMap<String, Any?>())});")
    }

    override fun fireGlobalEvent(cardRef: Any?, methodName: String, params: Map<String, Any?>?) {
        evaluate(cardRef, "$methodName(${JSONObject(params ?: emptyMap<String, Any?>())});")
    }

    override fun fireRootEvent(cardRef: Any?, methodName: String, params: Map<String, Any?>?) {
        evaluate(cardRef, "Hummer.rootView.$methodName(${JSONObject(params ?: emptyMap<String, Any?>())});")
    }

    private fun evaluate(cardRef: Any?, script: String) {
        val hmContext = cardRef as? HummerContext ?: return
        runCatching { hmContext.evaluateJavaScript(script, "") }.onFailure { CACasperLog.logError(it) }
    }

    override fun destoryResource(resource: Any?) {
        val hmContext = resource as? HummerContext ?: (resource as? View)?.tag as? HummerContext
        hmContext?.onDestroy()
    }

    companion object {
        const val NAME_SPACE = "kf-hummer-android"
    }
}
