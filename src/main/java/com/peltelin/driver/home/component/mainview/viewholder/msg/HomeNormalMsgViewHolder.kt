/*
 * Binds an HHHomeMsg to a notification card with a tag label, title, content, optional tips line,
 * push time and action button. refresh stores the message and fills each view. adjustSpacing then
 * reads the resulting visibilities to choose the title width and margin. The same instance handles
 * clicks on the card and on its button and passes the stored message to the base class's click
 * handlers, so refresh must run before any click.
 */
package com.peltelin.driver.home.component.mainview.viewholder.msg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.core.home.msg.HHHomeMsg
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.tools.utils.TimeUtil.Clock
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ViewUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.google.gson.JsonParser
import com.peltelin.driver.R
import com.didi.sdk.business.core.home.component.widgets.msg.MsgCardContentView
import com.didi.sdk.business.core.home.component.widgets.msg.MsgCardTitleView

/**
 * 普通通知
 */
open class HomeNormalMsgViewHolder(itemView: View) : AbsHomeMsgViewHolder(itemView), View.OnClickListener {

    companion object {
        private const val TITLE_MAX_EMS_16 = 16
        private const val TITLE_MAX_EMS_28 = 16
        private const val TITLE_MAX_EMS_10 = 10

        @JvmStatic
        protected val LAYOUT_ID = R.layout.hh_home_layout_normal_msg_cardview

        /**
         * Inflating with attachToRoot false uses the parent only for layout params and leaves
         * attaching the view to the caller.
         */
        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomeNormalMsgViewHolder {
            return HomeNormalMsgViewHolder(
                itemView = layoutInflater.inflate(LAYOUT_ID, root, false)
            )
        }
    }

    /**
     * Holds the last bound message: refresh compares against it to skip rebinding, and onClick
     * reads it.
     */
    private var currentMsg: HHHomeMsg? = null

    private val titleView = itemView.findViewById<MsgCardTitleView>(R.id.msg_card_title_view)
    private val labelView = itemView.findViewById<KfTextView>(R.id.msg_card_label_view)
    private val contentView = itemView.findViewById<MsgCardContentView>(R.id.msg_card_content_view)
    private val tipsTextView = itemView.findViewById<KfTextView>(R.id.msg_card_tips_view)
    private val timeTextView = itemView.findViewById<KfTextView>(R.id.tv_time)
    private val btn = itemView.findViewById<KfTextView>(R.id.tv_btn)

    /**
     * One listener serves both the button and the whole card, and onClick tells them apart by view
     * id.
     */
    init {
        btn.setOnClickListener(this)
        itemView.setOnClickListener(this)
    }

    override fun refresh(msg: HHHomeMsg) {
        // A message equal to the one already bound returns here and leaves every view untouched.
        if (currentMsg == msg) {
            return
        }
        currentMsg = msg

        refreshTagView(msg.mTag, labelView)
        titleView.refresh(msg.mTitle, msg.mSubTitle)
        // Only these two source values set textLineAutoAdjust to 1, and other messages leave the
        // field as it was.
        if (msg.mSource == "kfdriver_location_permission_home_msg" ||
            msg.mSource == "hh_home_float_permission_home_msg") {
            contentView.textLineAutoAdjust = 1
        }
        contentView.refresh(msg.mText, msg.mSubText)
        refreshTime(msg.mPushTimeInSeconds)
        refreshTips(msg)
        refreshButton(msg.mActionButton)
        // This must run after refreshTagView, refreshTime and refreshButton because it reads the
        // visibility those three set.
        adjustSpacing()
    }

    private fun refreshTips(msg: HHHomeMsg) {
        // mExtendValue is parsed as a JSON object and third_text is read from it. Malformed JSON,
        // a non-object, a missing key or a non-string value each throw and become null, and an
        // empty string is filtered out, so each of these cases hides the tips view.
        val tipMsg = kotlin.runCatching {
            JsonParser().parse(msg.mExtendValue).asJsonObject.get("third_text").asString
        }.getOrNull()?.takeIf { !TextUtil.isEmpty(it) }
        if (tipMsg == null) {
            tipsTextView.setVisibility(View.GONE)
        } else {
            tipsTextView.text = tipMsg
            tipsTextView.setVisibility(View.VISIBLE)
        }
    }

    private fun refreshTime(timeInSeconds: Long): KfTextView {
        val tv = timeTextView
        // A zero or negative timestamp hides the time. Otherwise seconds are scaled to
        // milliseconds before formatting, so 60 becomes 60000.
        val time = if (timeInSeconds <= 0) {
            null
        } else {
            Clock.format(timeInSeconds * 1000, "MM月dd日 HH:mm")
        }

        if (time == null) {
            tv.setVisibility(View.GONE)
        } else {
            tv.text = time
            tv.setVisibility(View.VISIBLE)
        }
        return tv
    }

    private fun refreshButton(btnInfo: HHHomeMsg.ActionButton?): KfTextView {
        val btnView = btn
        // A null button, null text or empty text all hide the button.
        val content = btnInfo?.mText?.takeIf { !TextUtil.isEmpty(it) }
        if (content == null) {
            btnView.setVisibility(View.GONE)
        } else {
            btnView.text = content
            btnView.setVisibility(View.VISIBLE)
        }
        return btnView
    }

    private fun adjustSpacing() {
        // When the button is shown, the time is hidden and the title is capped at 10 ems to leave
        // room for the button.
        if (btn?.getVisibility() == View.VISIBLE) {
            if (timeTextView.getVisibility() == View.VISIBLE) {// 有按钮的情况下，不显示时间
                timeTextView.setVisibility(View.GONE)
            }
            titleView.setMaxEms(TITLE_MAX_EMS_10)
        } else {
            titleView.setMaxEms(TITLE_MAX_EMS_16, TITLE_MAX_EMS_28, TITLE_MAX_EMS_16)
        }

        // The title margin is 20dp when the label is gone and 15dp when it is shown.
        if (labelView.getVisibility() == View.GONE) {
            ViewUtils.setMargin(titleView, R.dimen._20_dp.getAsPixels())
        } else {
            ViewUtils.setMargin(titleView, R.dimen._15_dp.getAsPixels())
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // A tap on the card and a tap on the button go to separate base-class handlers.
            // currentMsg is non-null only after refresh has run.
            itemView.id -> performCardClick(currentMsg!!)
            btn.id -> performButtonClick(currentMsg!!)
        }
    }
}
