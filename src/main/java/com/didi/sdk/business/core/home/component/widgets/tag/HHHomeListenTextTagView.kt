/*
 * A tag view that inflates its layout into itself and fills it from recommendation hot-map info
 * when it is constructed. When there is no text, the whole text row is hidden. Otherwise the main
 * text gets its text color and an HTML-spanned rendering that uses the highlight color. A separate
 * highlight view is shown only when highlight text exists.
 */
package com.didi.sdk.business.core.home.component.widgets.tag

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.ListenAssistant
import com.didi.sdk.foundation.tools.parseAsColor
import com.didi.sdk.foundation.tools.parseAsColorOrRes
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView

/**
 * The data argument comes first, so the generated overloads drop only attrs and defStyleAttr.
 */
class HHHomeListenTextTagView @JvmOverloads constructor(data: ListenAssistant.RecommendHotMapInfo?, context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_listen_common_tag, this, true)
        // Runs after inflation, so the child views can be found.
        initCommonTagView(data)
    }


    private fun initCommonTagView(data: ListenAssistant.RecommendHotMapInfo?) {
        // Null data and null or empty text both count as empty here, and the row is hidden.
        if (TextUtils.isEmpty(data?.getText())) {
            val tvText = findViewById<LinearLayout>(R.id.recommend_text_view)
            tvText.visibility = GONE
        } else {
            findViewById<KfTextView>(R.id.hot_map_recommend_text).setTextColor(
                (data?.getTextColor()).parseAsColorOrRes(R.color.black)
            )
            findViewById<KfTextView>(R.id.hot_map_recommend_text).text = TextUtil.toHtmlSpanned(
                data?.getText(), data?.getHighlightColor()
            )
            // The highlight view is hidden when the highlight text is missing, even if the main
            // text is shown.
            if (!TextUtils.isEmpty(data?.getHighlightText())) {
                findViewById<KfTextView>(R.id.hot_map_recommend_highlight_text).text =
                    data?.getHighlightText()
                findViewById<KfTextView>(R.id.hot_map_recommend_highlight_text).setTextColor(
                    (data?.getHighlightColor()).parseAsColorOrRes(R.color.black)
                )
                findViewById<KfTextView>(R.id.hot_map_recommend_highlight_text).visibility = VISIBLE
            } else {
                findViewById<KfTextView>(R.id.hot_map_recommend_highlight_text).visibility = GONE
            }
        }
    }
}
