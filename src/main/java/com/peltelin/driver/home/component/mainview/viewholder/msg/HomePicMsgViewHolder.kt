/*
 * Shows a message card with a label, a title, an HTML-formatted body and a picture loaded from a
 * URL, and opens the message when the card is tapped. build inflates the layout. The constructor
 * looks up the child views and makes this holder the card's click listener. refresh stores the
 * message it renders, and onClick reads that stored message, so refresh must run before the card
 * can be clicked.
 */
package com.peltelin.driver.home.component.mainview.viewholder.msg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.core.home.msg.HHHomeMsg
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R

class HomePicMsgViewHolder(itemView: View)
    : AbsHomeMsgViewHolder(itemView), View.OnClickListener {
    companion object {
        private val LAYOUT_ID = R.layout.hh_home_layout_pic_msg_cardview

        fun build(layoutInflater: LayoutInflater, group: ViewGroup?): HomePicMsgViewHolder {
            val view = layoutInflater.inflate(LAYOUT_ID, group, false)
            return HomePicMsgViewHolder(view)
        }
    }

    private val labelView = itemView.findViewById<KfTextView>(R.id.msg_card_label_view)
    private val titleView = itemView.findViewById<KfTextView>(R.id.tv_titlebar_title)
    private val contentView = itemView.findViewById<KfTextView>(R.id.multiLineTextView)
    private val picView = itemView.findViewById<NetImageView>(R.id.iv_card_with_pic)
    private var msg: HHHomeMsg? = null

    init {
        itemView.setOnClickListener(this)
    }

    override fun refresh(msg: HHHomeMsg) {
        // An equal message is skipped, so rebinding an unchanged item neither reloads the picture
        // nor repeats the HTML conversion.
        if (this.msg == msg) {
            return
        }
        this.msg = msg
        refreshTagView(msg.mTag, labelView)
        titleView.text = msg.mTitle ?: ""
        // A null text becomes an empty string before the HTML conversion.
        contentView.text = TextUtil.toHtmlSpanned(msg.mText
                ?: "", AppInfoService.getInstance().getHtmlColor())
        picView.load(msg.mLeftPicUrl)
    }

    override fun onClick(v: View) {
        // Only clicks whose view id matches the card root's id are handled; any other id falls
        // through without effect.
        when (v.id) {
            itemView.id -> performCardClick(msg!!)
        }
    }
}
