/*
 * Builds a rounded tag from one recommendation record: the constructor inflates the tag layout
 * into this LinearLayout and fills it at once from the record it is given. The content is
 * therefore fixed when the view is built, and no method rebinds it later. A null record or an
 * empty title hides the container and leaves every child untouched. Otherwise the container gets a
 * rounded background, and the icon and the highlight label each appear only when their own text is
 * non-empty.
 */
package com.didi.sdk.business.core.home.component.widgets.tag

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.ListenAssistant
import com.didi.sdk.foundation.tools.applyGradient
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.foundation.tools.parseAsColor
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

class HHHomeListenIconTagView @JvmOverloads constructor(data: ListenAssistant.RecommendHotMapInfo?, context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_listen_icon_tag, this, true)
        initTagView(data)
    }
    private fun initTagView(info: ListenAssistant.RecommendHotMapInfo?) {
        // A null record also lands here, because a null title counts as empty, so the method
        // returns before any child view is set.
        if (TextUtils.isEmpty(info?.title)) {
            findViewById<LinearLayout>(R.id.recommend_icon_view).visibility = View.GONE
            return
        }
        val backgroundColor = info?.backgroundColor.parseAsColor()
        val radius = R.dimen._10_dp.getAsPixels().toFloat()
        // Passing the same color as both start and end gives a solid fill, and all four corners
        // use the same 10dp radius.
        findViewById<LinearLayout>(R.id.recommend_icon_view).background =
                GradientDrawable().applyGradient(backgroundColor, backgroundColor,
                        GradientDrawable.Orientation.LEFT_RIGHT, radius, radius, radius, radius)
        // The icon is hidden when there is no URL, so the text is not pushed aside by an empty
        // image.
        if (!TextUtils.isEmpty(info?.iconUrl)) {
            findViewById<NetImageView>(R.id.hot_map_recommend_icon).loadImage(
                    info?.iconUrl)
            findViewById<NetImageView>(R.id.hot_map_recommend_icon).visibility = View.VISIBLE
        } else {
            findViewById<NetImageView>(R.id.hot_map_recommend_icon).visibility = View.GONE
        }
        findViewById<KfTextView>(R.id.hot_map_recommend_icon_text).setTextColor(
                info?.textColor.parseAsColor(R.color.black))
        // The title is always set once the title check passes, and keyword is passed alongside it
        // into the spanned text.
        findViewById<KfTextView>(R.id.hot_map_recommend_icon_text).text = TextUtil.toHtmlSpanned(
                info?.title, info?.keyword, true)
        // The highlight label is filled and shown only when it has text; otherwise it is hidden
        // and keeps no stale content.
        if (!TextUtils.isEmpty(info?.highlightText)) {
            findViewById<KfTextView>(R.id.hot_map_recommend_icon_highlight_text).text =
                    info?.highlightText
            findViewById<KfTextView>(R.id.hot_map_recommend_icon_highlight_text).setTextColor(
                    info?.keyword.parseAsColor(R.color.black))
            findViewById<KfTextView>(R.id.hot_map_recommend_icon_highlight_text).visibility =
                    View.VISIBLE
        } else {
            findViewById<KfTextView>(R.id.hot_map_recommend_icon_highlight_text).visibility =
                    View.GONE
        }
    }
}
