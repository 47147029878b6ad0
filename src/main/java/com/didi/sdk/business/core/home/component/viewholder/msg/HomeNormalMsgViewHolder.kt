/*
 * Binds one home message onto a card view holder, filling label, title, content, tips, time and
 * action button from an HHHomeMsg. The companion build inflates the card layout and calls
 * adjustSpacing to restyle it when AppInfoService reports enabled. refresh skips a message equal
 * to the one already bound; otherwise it fills each view and then calls setFunOrderMsgUI, which
 * reads the visibilities just set. The stored message is shared with onClick, which passes it to
 * the card or button click handler.
 */
package com.didi.sdk.business.core.home.component.viewholder.msg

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
import com.didi.sdk.business.core.home.msg.HHHomeMsg
import com.didi.sdk.business.view.tools.ButtonStyleUtils
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.tools.utils.TimeUtil.Clock
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.drawable.GradientStyle
import com.didi.sdk.tools.utils.ViewUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.google.gson.JsonParser

open class HomeNormalMsgViewHolder(itemView: View) : AbsHomeMsgViewHolder(itemView), View.OnClickListener {

    private val msgContainerView: RelativeLayout = itemView.findViewById(R.id.msg_card_container)
    private val msgBgImgView: ImageView = itemView.findViewById(R.id.msg_bg_image_view)
    private val labelView: KfTextView = itemView.findViewById(R.id.msg_card_label_view)
    private val titleView: MsgCardTitleView = itemView.findViewById(R.id.msg_card_title_view)
    private val contentView: MsgCardContentView = itemView.findViewById(R.id.msg_card_content_view)
    /**
     * Captures the content view's starting line setting so refresh can restore it after a
     * permission message forced one line; a recycled holder would otherwise keep that one-line
     * limit.
     */
    private val defaultTextLineAutoAdjust = contentView.textLineAutoAdjust

    private val tipsTextView: KfTextView = itemView.findViewById(R.id.msg_card_tips_view)
    private val timeTextView: KfTextView = itemView.findViewById(R.id.tv_time)
    private val btn : KfTextView = itemView.findViewById(R.id.tv_btn)

    /**
     * Last bound message: refresh compares it with == to skip rebinding, and onClick passes it to
     * the click handlers.
     */
    private var msg: HHHomeMsg? = null

    companion object {

        @JvmStatic
        protected val LAYOUT_ID = R.layout.hh_home_layout_normal_msg_cardview

        //最多显示10个字符
        private const val TITLE_MAX_EMS_10 = 10
        private const val TITLE_MAX_EMS_16 = 16
        private const val TITLE_MAX_EMS_28 = 16

        /**
         * Inflates without attaching to root, so the adapter can attach the view itself, then
         * applies the enabled-only styling before the holder is returned.
         */
        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HHHomeListAdapter.AbsViewHolder {
            val itemView = layoutInflater.inflate(LAYOUT_ID, root, false)
            val viewHolder = HomeNormalMsgViewHolder(itemView)
            viewHolder.adjustSpacing()
            return viewHolder
        }
    }

    fun adjustSpacing() {
        // When not enabled, the background image and layout's default backgrounds are left
        // unchanged.
        if (!AppInfoService.getInstance().isEnabled) {
            return
        }

        // 废弃底部图片
        msgBgImgView.visibility = View.GONE

        val context = ContextProviderService.getInstance().context

        // The built gradient is passed to ButtonStyleUtils together with the card background
        // drawable resource.
        val gradientDrawable = GradientStyle.Builder()
            .cornerRadius(12)
            .strokeColor(context.resources.getColor(R.color.color_F7DDB7))
            .strokeWidth(1)
            .startColor(context.resources.getColor(R.color.color_FFF9E5))
            .endColor(context.resources.getColor(R.color.color_FEFCF7))
            .orientation(GradientDrawable.Orientation.TOP_BOTTOM)
            .build()
        ButtonStyleUtils.setStyle(
            msgContainerView,
            R.drawable.hh_home_shape_home_msg_card_bg,
            false,
            gradientDrawable
        )

        ButtonStyleUtils.setStyle(
            btn,
            R.drawable.hh_home_shape_home_msg_card_btn_bg,
            false,
            2
        )
    }

    init {
        btn.setOnClickListener(this)
        itemView.setOnClickListener(this)
    }

    override fun refresh(msgHH: HHHomeMsg) {
        // Equality relies on HHHomeMsg's equals; an equal message means the views already show its
        // data.
        if (this.msg == msgHH) {
            return
        }
        this.msg = msgHH
        refreshTagView(msgHH.mTag, labelView)
        titleView.refresh(msgHH.mTitle, msgHH.mSubTitle)
        // The else branch is needed because holders are reused: a card that last showed a
        // permission message must get its default line setting back.
        if (msgHH.mSource == "kfdriver_location_permission_home_msg" || msgHH.mSource == "hh_home_float_permission_home_msg") {
            // 端内消息，定位权限，最多显示一行文案
            contentView.textLineAutoAdjust = 1
        } else {
            contentView.textLineAutoAdjust = defaultTextLineAutoAdjust
        }
        contentView.refresh(msgHH.mText, msgHH.mSubText)
        refreshTime(msgHH.mPushTimeInSeconds)
        refreshTips(msgHH)
        refreshButton(msgHH.mActionButton)
        setFunOrderMsgUI()
    }

    private fun refreshTips(msgHH: HHHomeMsg) {
        // Any failure gives null and hides the tips: a malformed or non-object extend value, a
        // missing "third_text" key, or a value that is not a string all throw inside runCatching.
        runCatching {
            JsonParser().parse(msgHH.mExtendValue).asJsonObject.get("third_text").asString
        }.getOrNull()?.takeUnless { TextUtil.isEmpty(it) }?.let {
            tipsTextView.text = it
            tipsTextView.visibility = View.VISIBLE
        } ?: let {
            tipsTextView.visibility = View.GONE
        }
    }

    private fun refreshTime(timeInSeconds: Long) = timeTextView.apply {
        // Zero or negative times hide the view. Seconds become milliseconds before formatting,
        // e.g. 1_700_000_000 becomes 1_700_000_000_000.
        if (timeInSeconds > 0L) {
            Clock.format(timeInSeconds * 1000L, "MM月dd日 HH:mm")?.also {
                timeTextView.text = it
                timeTextView.visibility = View.VISIBLE
                // Leaves apply early so the GONE below is skipped; if format returns null, control
                // falls through and the time is hidden.
                return@apply
            }
        }
        timeTextView.visibility = View.GONE
    }

    private fun refreshButton(btnInfo: HHHomeMsg.ActionButton?) = btn.apply {
        // A missing button, a null text or an empty text all hide the button.
        if (btnInfo == null || btnInfo.mText?.takeUnless { TextUtil.isEmpty(it) } == null) {
            visibility = View.GONE
            return@apply
        }
        text = btnInfo.mText
        visibility = View.VISIBLE
    }

    /**
     * 按钮可见时：
     * 1. 去掉居右的营销时间
     * 2. 标题最多显示10个字符
     * 再按标签是否显示调整标题上边距
     */
    private fun setFunOrderMsgUI() {
        // This must run after refreshTagView, refreshTime and refreshButton, because it reads the
        // visibility they set. A visible button hides the time that was just shown.
        if (btn.visibility == View.VISIBLE) {
            if (timeTextView.visibility == View.VISIBLE) {
                timeTextView.visibility = View.GONE
            }
            // With the button showing, the title is limited to TITLE_MAX_EMS_10; otherwise the
            // three-argument overload is used.
            titleView.setMaxEms(TITLE_MAX_EMS_10)
        } else {
            titleView.setMaxEms(TITLE_MAX_EMS_16,TITLE_MAX_EMS_28,TITLE_MAX_EMS_28)
        }
        // The title moves down further (20dp against 15dp) when no label sits above it.
        if (labelView.visibility == View.GONE) {
            ViewUtils.setTopMargin(titleView, R.dimen._20_dp.getAsPixels())
        } else {
            ViewUtils.setTopMargin(titleView, R.dimen._15_dp.getAsPixels())
        }

    }

    /**
     * Both the whole card and the button share this listener, registered in init; the view's id
     * picks the handler.
     */
    override fun onClick(v: View) {
        when (v.id) {
            itemView.id -> {
                performCardClick(msg!!)
            }
            btn.id -> {
                performButtonClick(msg!!)
            }
        }
    }
}
