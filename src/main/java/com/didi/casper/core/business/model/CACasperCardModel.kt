package com.didi.casper.core.business.model

import android.view.View
import com.didi.casper.core.base.util.getList
import org.json.JSONArray
import org.json.JSONObject

/**
 * One card: what the server says about it, its template and, once rendered, its view.
 * @param data the card's whole JSON as a map; its "data" entry holds the render data
 */
class CACasperCardModel(
    val cardId: String?,
    val cardVersion: String?,
    val engineName: String?,
    val templateUrl: String?,
    val data: Map<String, Any?>?
) {
    /** The render engine's handle of the rendered card. */
    var ref: Any? = null
    var view: View? = null
    /** Path of the downloaded or cached template. */
    var jsPath: String? = null
    /** Data the template is rendered with. */
    var renderData: Map<String, Any?>? = null

    val monitorParams: Map<String, Any?>
        get() = mapOf("card_id" to cardId, "card_version" to cardVersion, "engine" to engineName)

    fun getTrackParams(): MutableMap<String, Any?> = monitorParams.toMutableMap()

    companion object {
        /** Reads a card from its JSON; null without a card id. */
        fun parse(json: JSONObject?): CACasperCardModel? {
            val cardId = json?.optString("card_id")?.takeIf { it.isNotEmpty() } ?: return null
            return CACasperCardModel(
                cardId = cardId,
                cardVersion = json.optString("card_version"),
                engineName = json.optString("engine", "hummer"),
                templateUrl = json.optString("template_url"),
                data = toMap(json)
            ).apply { renderData = data?.get("data") as? Map<String, Any?> }
        }

        private fun toMap(json: JSONObject): Map<String, Any?> =
            json.keys().asSequence().associateWith { key -> toValue(json.opt(key)) }

        private fun toValue(value: Any?): Any? = when (value) {
            is JSONObject -> toMap(value)
            is JSONArray -> value.getList()?.map { toValue(it) }
            JSONObject.NULL -> null
            else -> value
        }
    }
}
