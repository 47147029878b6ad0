/*
 * Shows a message card's text in one of two layouts inflated from one layout resource: a lone main
 * text in a multi-line view, or a main text plus a plain subtext stacked in a container. refresh
 * is the only entry point. It skips input equal to the last stored text pair, then picks the
 * layout by whether the subtext is empty. Each layout method hides the other layout's views, so
 * only one layout shows at a time. Main text goes through an HTML-spanned conversion with a fixed
 * highlight color, while subtext is set as is.
 */
package com.didi.sdk.business.core.home.component.widgets.msg

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.core.home.R
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView

/**
 * 消息文案布局
 *
 * 支持的文本
 * 1、单个多行公告
 * 2、主公告加副公告的两行公告
 * 公告支持对关键字的高亮显示
 *
 */
class MsgCardContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 主公告，支持高亮
    private val contentTextView: KfTextView

    // 副公告
    private val contentSubTextView: KfTextView

    // 无副公告时显示的多行公告
    private val contentMultiLineTextView: KfTextView

    // 主副公告的容器
    private val contentMultiTextContainer: LinearLayout

    // 为 MAX_TWO_LINE 时多行公告不限制行数
    var textLineAutoAdjust: Int = 0

    // 上次刷新的文案
    private var _text: String? = null
    private var _subText: String? = null


    /**
     * The layout is inflated into this view first, so the four lookups below can find its
     * children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_home_msg_card_content, this, true)

        this.contentMultiTextContainer = rootView.findViewById(R.id.content_multi_text_container)
        this.contentTextView = rootView.findViewById(R.id.content_text_view)
        this.contentSubTextView = rootView.findViewById(R.id.content_sub_text_view)
        this.contentMultiLineTextView = rootView.findViewById(R.id.content_multi_line_text_view)
    }

    fun refresh(text: String?, subText: String?) {
        // TextUtils.equals treats two nulls as equal, so a second refresh(null, null) returns here
        // without touching views or colors.
        if (TextUtils.equals(_text, text) && TextUtils.equals(_subText, subText)) {
            return
        }
        var business = AppInfoService.getInstance();
        // When the flag is on, the color is applied before the text, on every refresh that gets
        // past the check above.
        if (business.isFunOrderEnabled) {
            refreshFunOrder()
        }
        this._text = text
        this._subText = subText
        // A non-empty subtext picks the two-view layout, as with ("a", "b"). ("a", null) or ("a",
        // "") picks the multi-line view. The non-empty check is what lets subText be passed with
        // !!.
        if (!TextUtil.isEmpty(subText)) {
            refreshByText(text, subText!!)
        } else {
            refreshByMultiText(text)
        }
    }

    private fun refreshFunOrder() {
        this.contentTextView.setTextColor(resources.getColor(R.color.color_793F03))
        this.contentSubTextView.setTextColor(resources.getColor(R.color.color_793F03))
        this.contentMultiLineTextView.setTextColor(resources.getColor(R.color.color_793F03))
    }

    private fun refreshByMultiText(text: String?) {
        this.contentMultiTextContainer.visibility = View.GONE
        // Only MAX_TWO_LINE lifts the line limit. MAX_NO_LIMIT or any other value leaves maxLines
        // as it is.
        if (textLineAutoAdjust == MAX_TWO_LINE) {
            contentMultiLineTextView.setMaxLines(Int.MAX_VALUE)
        }
        if (!TextUtil.isEmpty(text)) {
            contentMultiLineTextView.text = TextUtil.toHtmlSpanned(text ?: "", HIGH_LIGHT_TEXT_COLOR)
            contentMultiLineTextView.visibility = View.VISIBLE
        } else {
            contentMultiLineTextView.visibility = View.GONE
        }
    }

    private fun refreshByText(text: String?, subText: String) {
        this.contentMultiLineTextView.visibility = View.GONE
        if (!TextUtil.isEmpty(text)) {
            contentTextView.text = TextUtil.toHtmlSpanned(text ?: "", HIGH_LIGHT_TEXT_COLOR)
            contentTextView.visibility = View.VISIBLE
        } else {
            contentTextView.visibility = View.GONE
        }
        if (!TextUtil.isEmpty(subText)) {
            contentSubTextView.visibility = View.VISIBLE
            contentSubTextView.text = subText
        } else {
            contentSubTextView.visibility = View.GONE
        }

        // The container is shown even when both texts inside it are hidden.
        contentMultiTextContainer.visibility = View.VISIBLE
    }


    companion object {

        // 定义公告高亮显示的颜色
        private const val HIGH_LIGHT_TEXT_COLOR = "#46648C"

        const val MAX_NO_LIMIT = 0

        const val MAX_TWO_LINE = 1

    }

}
