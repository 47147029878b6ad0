/*
 * A FrameLayout that inflates a message-card title layout and shows either one title view or a
 * title and subtitle pair inside a container, chosen by whether a subtitle is present. refresh
 * remembers the last title and subtitle and returns early when both are unchanged. When
 * AppInfoService reports isFunOrderEnabled, all three text views get a fixed color before the
 * texts are set. setMaxEms works apart from refresh and caps the width of each text view.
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
 * 服务消息卡片标题
 */
class MsgCardTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Last values passed to refresh; both start null, so a first refresh(null, null) returns early
     * and leaves the inflated layout's default visibility.
     */
    private var _title: String? = null
    private var _subTitle: String? = null

    private val msgTitleView: KfTextView
    private val msgSubTextView: KfTextView
    private val multiLineTitleView: KfTextView
    private val multiTitleContainerView: LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_home_msg_card_title, this, true)
        msgTitleView = rootView.findViewById(R.id.msg_title_view)
        msgSubTextView = rootView.findViewById(R.id.msg_sub_title_view)
        multiLineTitleView = rootView.findViewById(R.id.multi_line_title_view)
        multiTitleContainerView = rootView.findViewById(R.id.multi_title_container_view)
    }

    /**
     * 服务消息卡片标题
     * @param title 标题
     * @param subTitle 副标题
     */
    fun refresh(title: String?, subTitle: String?) {
        // TextUtils.equals treats two nulls as equal, so repeating the same pair, including null
        // with null, changes nothing.
        if (TextUtils.equals(_title, title) && TextUtils.equals(_subTitle, subTitle)) {
            return
        }
        val appInfoService = AppInfoService.getInstance()
        if (appInfoService.isFunOrderEnabled){
            refreshFunOrder()
        }
        _title = title
        _subTitle = subTitle
        // A non-empty subtitle selects the container with title and subtitle; otherwise only the
        // single title view is used.
        if (!TextUtil.isEmpty(subTitle)) {
            refreshByMultiTitle(title, subTitle!!)
        } else {
            refreshByTitle(title)
        }
    }

    private fun refreshFunOrder() {
        msgTitleView.setTextColor(resources.getColor(R.color.color_793F03))
        msgSubTextView.setTextColor(resources.getColor(R.color.color_793F03))
        multiLineTitleView.setTextColor(resources.getColor(R.color.color_793F03))
    }

    private fun refreshByTitle(title: String?) {
        // Each path hides the other path's view, so only one title layout is visible at a time.
        multiTitleContainerView.visibility = View.GONE
        multiLineTitleView.apply {
            if (!TextUtil.isEmpty(title)) {
                text = title ?: ""
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun refreshByMultiTitle(title: String?, subTitle: String) {
        multiLineTitleView.visibility = View.GONE
        msgTitleView.apply {
            if (!TextUtil.isEmpty(title)) {
                text = title ?: ""
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        msgSubTextView.apply {
            if (!TextUtil.isEmpty(subTitle)) {
                visibility = View.VISIBLE
                text = subTitle
            } else {
                visibility = View.GONE
            }
        }
        multiTitleContainerView.visibility = View.VISIBLE
    }

    /**
     * 最大显示多少个文字
     * @param maxEms[0] 单标题最大显示多少个文字
     * @param maxEms[1] 双标题中标题最大显示多少个文字（如果未定义为 maxEms[0]）
     * @param maxEms[2] 双标题中的副标题最大显示多少个文字（如果未定义为 maxEms[0]）
     */
    fun setMaxEms(vararg maxEms: Int) {
        // At least one value is required, because an empty vararg makes maxEms[0] throw. For
        // example, setMaxEms(10, 6) gives the single title 10, the paired title 6 and the subtitle
        // 10.
        multiLineTitleView.maxEms = maxEms[0]
        msgTitleView.maxEms = if (maxEms.size > 1) maxEms[1] else maxEms[0]
        msgSubTextView.maxEms = if (maxEms.size > 2) maxEms[2] else maxEms[0]
    }
}
