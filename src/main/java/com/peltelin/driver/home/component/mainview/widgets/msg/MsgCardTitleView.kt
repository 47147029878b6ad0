/*
 * Shows a message card heading in one of two modes: a lone multi-line title, or a title and
 * subtitle inside their own container. refresh remembers the last pair, skips input it has already
 * applied and picks the mode from the subtitle. Each mode hides the other mode's views before
 * filling its own, so only one mode shows at a time.
 */
package com.peltelin.driver.home.component.mainview.widgets.msg

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R

class MsgCardTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The last strings passed to refresh, kept only to detect repeated calls.
     */
    private var _title: String? = null
    private var _subTitle: String? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.hh_main_layout_home_msg_card_title, this, true)
    }

    fun refresh(title: String?, subTitle: String?) {
        // TextUtils.equals counts two nulls as equal, and both fields start null, so a first
        // refresh(null, null) returns here and leaves the inflated layout untouched.
        if (TextUtils.equals(_title, title) && TextUtils.equals(_subTitle, subTitle)) {
            return
        }
        _title = title
        _subTitle = subTitle
        // Only the subtitle picks the mode: ("Fare", "") goes to refreshByTitle, and ("Fare",
        // "Today") goes to refreshByMultiTitle.
        if (!TextUtil.isEmpty(subTitle)) {
            refreshByMultiTitle(title, subTitle!!)
        } else {
            refreshByTitle(title)
        }
    }

    private fun refreshByTitle(title: String?) {
        val multiTitleContainer = findViewById<LinearLayout>(R.id.multiTitleContainer)
        multiTitleContainer.visibility = GONE

        val multiLineTitleView = findViewById<KfTextView>(R.id.multiLineTitleView)
        // An empty title hides the view instead of showing blank text. The title and subtitle
        // views in the two-line mode follow the same rule.
        if (!TextUtil.isEmpty(title)) {
            multiLineTitleView.text = title ?: ""
            multiLineTitleView.visibility = VISIBLE
        } else {
            multiLineTitleView.visibility = GONE
        }
    }

    private fun refreshByMultiTitle(title: String?, subTitle: String) {
        val multiLineTitleView = findViewById<KfTextView>(R.id.multiLineTitleView)
        multiLineTitleView.visibility = GONE

        val titleView = findViewById<KfTextView>(R.id.titleView)
        if (!TextUtil.isEmpty(title)) {
            titleView.text = title ?: ""
            titleView.visibility = VISIBLE
        } else {
            titleView.visibility = GONE
        }

        val subTitleView = findViewById<KfTextView>(R.id.subTitleView)
        if (!TextUtil.isEmpty(subTitle)) {
            subTitleView.visibility = View.VISIBLE
            subTitleView.text = subTitle
        } else {
            subTitleView.visibility = View.GONE
        }

        val multiTitleContainer = findViewById<LinearLayout>(R.id.multiTitleContainer)
        multiTitleContainer.visibility = VISIBLE
    }

    // Values go to the multi-line title, the title and the subtitle in that order; missing ones fall back to the first.
    fun setMaxEms(vararg maxEms: Int) {
        val multiLineTitleView = findViewById<KfTextView>(R.id.multiLineTitleView)
        // Index 0 is read unconditionally, so at least one value must be passed. For example,
        // setMaxEms(10, 6) gives the multi-line title 10, the title 6 and the subtitle 10.
        multiLineTitleView?.maxEms = maxEms[0]

        val titleView = findViewById<KfTextView>(R.id.titleView)
        titleView?.maxEms = if (maxEms.size > 1) maxEms[1] else maxEms[0]

        val subTitleView = findViewById<KfTextView>(R.id.subTitleView)
        subTitleView?.maxEms = if (maxEms.size > 2) maxEms[2] else maxEms[0]
    }
}
