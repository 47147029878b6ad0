/*
 * Binds a home-screen message card. refresh copies a HomeMsg's title, body, push time, extra tips
 * text and action button into the card's views, then adjustSpacing adjusts the title's width and
 * top margin based on which views ended up visible. build inflates the layout and applies fixed
 * gradient styling once through setFunOrderMsgUI, which only acts when the app's home-message flag
 * is on. Taps on the card and on its button go through one onClick to the inherited click
 * handlers, which use the last bound message, so refresh must run before any click.
 */
package com.didi.sdk.business.core.home.component.viewholder.msg_new

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.component.widgets.msg.MsgCardContentView
import com.didi.sdk.business.core.home.component.widgets.msg.MsgCardTitleView
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.business.view.tools.ButtonStyleUtils
import com.didi.sdk.business.core.home.msg.HHHomeMsg
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.tools.utils.drawable.GradientStyle
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.TimeUtil
import com.didi.sdk.tools.utils.ViewUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.google.gson.JsonParser

open class HomeNormalNewMsgViewHolder(itemView: View) : HomeNewMsgViewHolder(itemView),
        View.OnClickListener {

    private val msgContainerView = itemView.findViewById<RelativeLayout>(R.id.msg_card_container)
    private val msgBgImgView = itemView.findViewById<ImageView>(R.id.msg_bg_image_view)
    private val labelView = itemView.findViewById<KfTextView>(R.id.msg_card_label_view)
    private val titleView = itemView.findViewById<MsgCardTitleView>(R.id.msg_card_title_view)
    private val contentView = itemView.findViewById<MsgCardContentView>(R.id.msg_card_content_view)
    private val tipsTextView = itemView.findViewById<KfTextView>(R.id.msg_card_tips_view)
    private val timeTextView = itemView.findViewById<KfTextView>(R.id.tv_time)
    private val btn = itemView.findViewById<KfTextView>(R.id.tv_btn)

    /**
     * Last bound message. refresh compares against it to skip rebinding, and onClick passes it to
     * the click handlers.
     */
    private var currentMsg: HomeMsg? = null

    /**
     * One listener serves both the button and the whole item view. onClick tells them apart by
     * view id.
     */
    init {
        btn.setOnClickListener(this)
        itemView.setOnClickListener(this)
    }

    override fun refresh(msgHH: HomeMsg) {
        // Uses HomeMsg equality. When it reports the same message, no view is touched, including
        // spacing.
        if (currentMsg == msgHH) {
            return
        }
        currentMsg = msgHH

        titleView.refresh(msgHH.mTitle, msgHH.mSubTitle)

        // 定位权限消息和悬浮窗权限消息自动调整正文行数
        if (msgHH.mSource == "kfdriver_location_permission_home_msg" ||
                msgHH.mSource == "hh_home_float_permission_home_msg") {
            contentView.textLineAutoAdjust = 1
        }
        contentView.refresh(msgHH.mText, msgHH.mSubText)

        // Time, tips and button visibility must be settled before adjustSpacing reads them.
        refreshTime(msgHH.mPushTimeInSeconds)
        refreshTips(msgHH)
        refreshButton(msgHH.mActionButton)
        adjustSpacing()
    }

    fun setFunOrderMsgUI () {
        // With the flag off, the card keeps the layout's default styling and background image.
        if (!AppInfoService.getInstance().isHomeMsgEnabled) {
            return
        }
        msgBgImgView.visibility = View.GONE
        val context = ContextProviderService.getInstance().context
        timeTextView.setTextColor(context.resources.getColor(R.color.color_793F03))
        tipsTextView.setTextColor(context.resources.getColor(R.color.color_793F03))
        // Corner radius 12 and stroke width 1, with a gradient fading top to bottom between two
        // light colors.
        val backGroundModel = GradientStyle.Builder()
                .cornerRadius(12)
                .strokeColor(context.resources.getColor(R.color.color_F7DDB7))
                .strokeWidth(1)
                .startColor(context.resources.getColor(R.color.color_FFF9E5))
                .endColor(context.resources.getColor(R.color.color_FEFCF7))
                .orientation(GradientDrawable.Orientation.TOP_BOTTOM)
                .build()
        ButtonStyleUtils.setStyle(msgContainerView,R.drawable.hh_home_shape_home_msg_card_bg,false,backGroundModel)
        ButtonStyleUtils.setStyle(btn,R.drawable.hh_home_shape_home_msg_card_btn_bg,false,2,
                context.resources.getColor(R.color.color_FA8002),context.resources.getColor(R.color.color_FA8002))
    }

    private fun refreshTips(msg: HomeMsg) {
        // Tips come from the "third_text" field of the JSON in mExtendValue. A parse failure,
        // non-object JSON or a missing field becomes null through the catch, and an empty string
        // is treated as absent too, so the view is hidden.
        val tips = try {
            JsonParser().parse(msg.mExtendValue)
                    .asJsonObject["third_text"]
                    .asString
        } catch (t: Throwable) {
            null
        }?.takeIf {
            !TextUtil.isEmpty(it)
        }

        if (tips != null) {
            tipsTextView.text = tips
            tipsTextView.visibility = View.VISIBLE
        } else {
            tipsTextView.visibility = View.GONE
        }
    }

    private fun refreshTime(timeInSeconds: Long): KfTextView {
        // Seconds are multiplied into milliseconds for the formatter, so 5 becomes 5000. A value
        // of 0 or below, or a null formatted result, hides the time view.
        if (timeInSeconds > 0) {
            val text = TimeUtil.Clock.format(timeInSeconds * 1000, "MM月dd日 HH:mm")
            if (text != null) {
                timeTextView.text = text
                timeTextView.visibility = View.VISIBLE
                return timeTextView
            }
        }
        timeTextView.visibility = View.GONE
        return timeTextView
    }

    /**
     * Shows the button only when the action button exists and its text is non-empty.
     */
    private fun refreshButton(btnInfo: HHHomeMsg.ActionButton?): KfTextView {
        val text = btnInfo?.mText
        if (text != null && !TextUtil.isEmpty(text)) {
            btn.text = text
            btn.visibility = View.VISIBLE
            return btn
        }
        btn.visibility = View.GONE
        return btn
    }

    private fun adjustSpacing() {
        if (btn?.visibility == View.VISIBLE) {
            // A visible button hides the time to make room and limits the title to 10 ems.
            // Otherwise the title gets the three-argument limit.
            if (timeTextView.visibility == View.VISIBLE) {
                timeTextView.visibility = View.GONE
            }
            titleView.setMaxEms(TITLE_MAX_EMS_10)
        } else {
            titleView.setMaxEms(TITLE_MAX_EMS_16, TITLE_MAX_EMS_28, TITLE_MAX_EMS_16)
        }

        // The title sits 20dp down when the label is GONE and 15dp when it is not, so an INVISIBLE
        // label still counts as present.
        if (labelView.visibility == View.GONE) {
            ViewUtils.setTopMargin(titleView, R.dimen._20_dp.getAsPixels())
        } else {
            ViewUtils.setTopMargin(titleView, R.dimen._15_dp.getAsPixels())
        }
    }

    override fun onClick(v: View) {
        // Clicks are matched by id. A view with any other id does nothing.
        when (v.id) {
            itemView.id -> {
                performCardClick(currentMsg!!)
            }
            btn.id -> {
                performButtonClick(currentMsg!!)
            }
        }
    }

    companion object {

        private const val TITLE_MAX_EMS_10 = 10
        private const val TITLE_MAX_EMS_16 = 16
        private const val TITLE_MAX_EMS_28 = 16

        /**
         * Exposed as a static to Java and protected, so subclasses can inflate the same layout.
         */
        @JvmStatic
        protected val LAYOUT_ID = R.layout.hh_home_layout_normal_msg_cardview

        /**
         * The view is inflated without attaching to group. Styling is applied once here at
         * creation, not on each refresh.
         */
        fun build(layoutInflater: LayoutInflater, group: ViewGroup?): HHHomeListAdapter.AbsViewHolder {
            val view = layoutInflater.inflate(LAYOUT_ID, group, false)
            val viewHolder = HomeNormalNewMsgViewHolder(view)
            viewHolder.setFunOrderMsgUI()
            return viewHolder
        }

    }

}
