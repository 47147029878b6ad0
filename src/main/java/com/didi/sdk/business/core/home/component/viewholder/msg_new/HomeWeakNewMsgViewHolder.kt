/*
 * Shows a home message as a lightly styled card with a title, body text and an optional action
 * button, and handles taps on it. build inflates the layout, creates the holder and applies the
 * alternate colors and backgrounds once, only when the app-info service reports enabled. refresh
 * binds a HomeMsg and keeps it in _msgHH. onClick reads that kept message to open the button URL
 * or to pass card taps to performCardClick, so a message must be bound before the card is tapped.
 */
package com.didi.sdk.business.core.home.component.viewholder.msg_new

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.business.view.tools.ButtonStyleUtils
import com.didi.sdk.foundation.tools.SpiDepsApi
import com.didi.sdk.tools.utils.drawable.GradientStyle
import com.didi.sdk.tools.widgets.KfTextView

open class HomeWeakNewMsgViewHolder(itemView: View) : HomeNewMsgViewHolder(itemView), View.OnClickListener {
    companion object {
        @JvmStatic
        protected val LAYOUT_ID: Int = R.layout.hh_home_layout_weak_msg_cardview

        fun build(
            layoutInflater: LayoutInflater,
            root: ViewGroup?
        ): HHHomeListAdapter.AbsViewHolder {
            // Not attached to root here; the adapter attaches the returned holder's view itself.
            val view = layoutInflater.inflate(LAYOUT_ID, root, false)
            val viewHolder = HomeWeakNewMsgViewHolder(view)
            // Styling happens only at creation, so rebinding with refresh never restyles the card.
            viewHolder.setFunOrderMsgUI()
            return viewHolder
        }
    }

    private val cardView = itemView.findViewById<LinearLayout>(R.id.weak_msg_card_container)
    private val titleView = itemView.findViewById<KfTextView>(R.id.weak_msg_title)
    private val contentView = itemView.findViewById<KfTextView>(R.id.weak_msg_content)
    /**
     * The button and the whole item share this holder as click listener; onClick tells them apart
     * by view id.
     */
    private val btn = itemView.findViewById<KfTextView>(R.id.weak_msg_btn).also {
        it.setOnClickListener(this)
        itemView.setOnClickListener(this)
    }
    /**
     * Last bound message; null until the first refresh.
     */
    private var _msgHH: HomeMsg? = null

    fun setFunOrderMsgUI() {
        val appInfoApi = AppInfoService.getInstance()
        // When disabled, the colors and backgrounds from the layout stay as they are.
        if (!appInfoApi.isEnabled()) {
            return
        }

        val context = ContextProviderService.getInstance().getContext()
        titleView.setTextColor(context.getResources().getColor(R.color.color_793F03))
        contentView.setTextColor(context.getResources().getColor(R.color.color_793F03))
        btn.setTextColor(context.getResources().getColor(R.color.color_793F03))

        // Card background with 12 corner radius, a 1-wide stroke and a top-to-bottom gradient
        // between two colors.
        val cardBg = GradientStyle.Builder().cornerRadius(12).strokeColor(context.resources.getColor(R.color.color_F7DDB7)).strokeWidth(1).startColor(context.resources.getColor(R.color.color_FFF9E5)).endColor(context.resources.getColor(R.color.color_FEFCF7)).orientation(GradientDrawable.Orientation.TOP_BOTTOM).build()

        ButtonStyleUtils.setStyle(cardView, R.drawable.hh_home_shape_home_msg_card_bg, false, cardBg)

        // Start and end are both white, so the gradient gives a solid fill.
        val btnBg = GradientStyle.Builder()
                .cornerRadius(6)
                .strokeColor(context.resources.getColor(R.color.color_F7DDB7))
                .strokeWidth(1)
                .startColor(context.resources.getColor(R.color.white))
                .endColor(context.resources.getColor(R.color.white))
                .orientation(GradientDrawable.Orientation.TOP_BOTTOM)
                .build()
        ButtonStyleUtils.setStyle(btn, R.drawable.hh_home_shape_bg_motorcade_click_view, false,
                btnBg)
    }

    override fun refresh(msgHH: HomeMsg) {
        // Uses HomeMsg equality, so binding an equal message again leaves the views untouched.
        if (_msgHH == msgHH) {
            return
        }
        _msgHH = msgHH

        titleView.setText(msgHH.mTitle)
        contentView.setText(msgHH.mText)

        val bottom = msgHH.mBottom
        // The button is shown with the bottom text only when that text is non-empty; otherwise
        // the button is hidden.
        if (!TextUtils.isEmpty(bottom?.mText)) {
            btn.setText(msgHH.mBottom?.mText)
            btn.visibility = View.VISIBLE
        } else {
            btn.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.weak_msg_btn -> {
                // If the message has no bottom part or no URL, the button tap does nothing.
                val url = _msgHH?.mBottom?.mUrl
                url?.let {
                    ActionLauncher.getInstance().launch(
                        SpiDepsApi.getApp().applicationContext, it)
                }
            }
            itemView.id -> {
                // Card taps rely on refresh having set _msgHH first.
                performCardClick(_msgHH!!)
            }
        }
    }
}
