/*
 * Shows a home message card with a label, title, HTML body and picture, and opens the message when
 * the whole card is tapped. build inflates the layout. init looks up the child views once and
 * registers the card click. refresh fills the views from an HHHomeMsg, and onClick passes the last
 * message given to refresh to performCardClick.
 */
package com.didi.sdk.business.core.home.component.viewholder.msg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.msg.HHHomeMsg
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

class HomePicMsgViewHolder(itemView: View) : AbsHomeMsgViewHolder(itemView), View.OnClickListener {

    companion object {
        private val LAYOUT_ID = R.layout.hh_home_layout_pic_msg_cardview

        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomePicMsgViewHolder {
            return HomePicMsgViewHolder(layoutInflater.inflate(LAYOUT_ID, root, false))
        }
    }

    private var msgHH: HHHomeMsg? = null

    private val labelView: KfTextView
    private val titleView: KfTextView
    private val contentView: KfTextView
    private val picView: NetImageView

    init {
        labelView = itemView.findViewById<KfTextView>(R.id.msg_card_label_view)
        titleView = itemView.findViewById<KfTextView>(R.id.tv_titlebar_title)
        contentView = itemView.findViewById<KfTextView>(R.id.multiLineTextView)
        picView = itemView.findViewById<NetImageView>(R.id.iv_card_with_pic)
        itemView.setOnClickListener(this)
    }

    override fun refresh(msgHH: HHHomeMsg) {
        // Message equality skips redrawing, including the image reload, when the same message is
        // bound again.
        if (this.msgHH == msgHH) {
            return
        }

        this.msgHH = msgHH

        refreshTagView(msgHH.mTag, labelView)
        // A null title or text shows as empty, and the body is parsed as HTML with the app's HTML
        // colour.
        titleView.text = msgHH.mTitle ?: ""
        contentView.text = TextUtil.toHtmlSpanned(msgHH.mText ?: "",
                AppInfoService.getInstance().getHtmlColor())
        picView.loadImage(msgHH.mLeftPicUrl)
    }

    override fun onClick(v: View) {
        when (v.id) {
            itemView.id -> {
                // This relies on refresh having stored a message before any click.
                performCardClick(msgHH!!)
            }
        }
    }

}
