/*
 * Shows a home message as a card with a title, a text and an optional bottom button, and sends
 * taps either to a URL or to the card-click handling. build inflates the layout, creates the
 * holder and then applies the logged-in colour and gradient styling once. refresh stores the bound
 * message in currentMsg and fills the views. onClick later reads that same stored message, so
 * refresh must have run before any tap is handled.
 */
package com.didi.sdk.business.core.home.component.viewholder.msg

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.api.UserSession
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.msg.HHHomeMsg
import com.didi.sdk.business.view.tools.ButtonStyleUtils
import com.didi.sdk.foundation.tools.SpiDepsApi
import com.didi.sdk.tools.utils.drawable.GradientStyle
import com.didi.sdk.tools.widgets.KfTextView

import kotlin.jvm.JvmStatic

open class WeakMsgViewHolder(itemView: View) : AbsHomeMsgViewHolder(itemView), View.OnClickListener {

    /**
     * Holds the last bound message. refresh compares against it to skip rebinding, and onClick
     * uses it to pick the action.
     */
    private var currentMsg: HHHomeMsg? = null

    private val cardView: LinearLayout
    private val titleView: KfTextView
    private val contentView: KfTextView
    private val btn: KfTextView

    init {
        cardView =  itemView.findViewById(R.id.weak_msg_card_container)
        titleView =  itemView.findViewById(R.id.weak_msg_title)
        contentView = itemView.findViewById(R.id.weak_msg_content)
        btn = itemView.findViewById(R.id.weak_msg_btn)
        // The button and the whole item share one listener, and onClick tells them apart by view
        // id.
        btn.setOnClickListener(this)
        itemView.setOnClickListener(this)
    }

    fun setFunOrderMsgUI() {
        // Without a logged-in session nothing is restyled, so the layout's default look stays.
        if (!UserSession.getInstance().isLogin) {
            return
        }
        val contextProviderService = ContextProviderService.getInstance()
        // Colours are resolved from the context supplied by ContextProviderService, not from
        // itemView's own context.
        val context: Context = contextProviderService.context
        titleView.setTextColor(context.resources.getColor(R.color.color_793F03))
        contentView.setTextColor(context.resources.getColor(R.color.color_793F03))
        btn.setTextColor(context.resources.getColor(R.color.color_793F03))

        //卡片样式
        val cardDrawable = GradientStyle.Builder()
                .cornerRadius(12)
                .strokeColor(context.resources.getColor(R.color.color_F7DDB7))
                .strokeWidth(1)
                .startColor(context.resources.getColor(R.color.color_FFF9E5))
                .endColor(context.resources.getColor(R.color.color_FEFCF7))
                .orientation(GradientDrawable.Orientation.TOP_BOTTOM)
                .build()
        ButtonStyleUtils.setStyle(cardView, R.drawable.hh_home_shape_home_msg_card_bg, false, cardDrawable)

        //按钮的样式
        val buttonDrawable = GradientStyle.Builder()
                .cornerRadius(6)
                .strokeColor(context.resources.getColor(R.color.color_F7DDB7))
                .strokeWidth(1)
                .startColor(context.resources.getColor(R.color.white))
                .endColor(context.resources.getColor(R.color.white))
                .orientation(GradientDrawable.Orientation.TOP_BOTTOM)
                .build()
        ButtonStyleUtils.setStyle(btn, R.drawable.hh_home_shape_bg_motorcade_click_view, false, buttonDrawable)
    }

    override fun refresh(msgHH: HHHomeMsg) {
        // The check uses HHHomeMsg's equals, so passing the same or an equal message leaves the
        // views exactly as they are.
        if (currentMsg == msgHH) return
        this.currentMsg = msgHH
        titleView.setText(msgHH.mTitle)
        contentView.setText(msgHH.mText)
        // The button is shown with the bottom text only when that text is non-empty; otherwise
        // the button is hidden.
        if (!TextUtils.isEmpty(msgHH.mBottom?.mText)) {
            btn.text = msgHH.mBottom?.mText
            btn.visibility = View.VISIBLE
        } else {
            btn.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches neither id branch and falls to else.
        when (v?.id) {
            R.id.weak_msg_btn -> {
                // Each nested run goes ahead only if its value is non-null. The launch happens
                // only when the message, its bottom part and its URL all exist, and inside the
                // innermost block this is the URL. Otherwise the tap does nothing.
                currentMsg?.run {
                    mBottom?.run {
                        mUrl?.run {
                            ActionLauncher.getInstance().launch(SpiDepsApi.getApp().applicationContext, this)
                        }
                    }
                }
                return
            }
            // itemView.id is read at runtime, not as a constant. currentMsg is expected to have
            // been set by refresh before the item can be tapped.
            itemView.id -> performCardClick(currentMsg!!)
            else -> return
        }
    }


    companion object {
        /**
         * Being protected, this lets subclasses' build functions inflate the same card layout.
         */
        @JvmStatic
        protected val LAYOUT_ID: Int = R.layout.hh_home_layout_weak_msg_cardview

        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HHHomeListAdapter.AbsViewHolder {
            val viewHolder: WeakMsgViewHolder = WeakMsgViewHolder(
                    layoutInflater.inflate(LAYOUT_ID, root, false)
            )
            // The styling runs only here, so login state is read once at creation, and later
            // refresh calls never change it.
            viewHolder.setFunOrderMsgUI()
            return viewHolder
        }
    }
}
