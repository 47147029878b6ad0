/*
 * Weak-reminder message card that binds a title, a body and an optional action button from an
 * HHHomeMsg, and routes taps. refresh stores the message in _msg, which onClick later reads, so
 * refresh must run before any click. The button launches the bottom URL, while a tap elsewhere on
 * the card goes to performCardClick.
 */
package com.peltelin.driver.home.component.mainview.viewholder.msg

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.core.home.msg.HHHomeMsg
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.peltelin.driver.app.AppContextProvider

/** 弱提醒小卡面 */
open class HomeWeakMsgViewHolder : AbsHomeMsgViewHolder, View.OnClickListener {

    companion object {

        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomeWeakMsgViewHolder {
            return HomeWeakMsgViewHolder(layoutInflater.inflate(LAYOUT_ID, root, false))
        }

        @JvmStatic
        protected val LAYOUT_ID = R.layout.hh_home_layout_weak_msg_cardview
    }

    constructor(itemView: View) : super(itemView)

    private val titleView: KfTextView
    private val contentView: KfTextView
    private val clickTxt: KfTextView

    init {
        titleView = itemView.findViewById(R.id.weak_msg_title)
        contentView = itemView.findViewById(R.id.weak_msg_content)
        // The button and the whole card share this listener, and onClick tells them apart by view
        // id.
        clickTxt = itemView.findViewById<KfTextView>(R.id.weak_msg_btn).also {
            it.setOnClickListener(this)
            itemView.setOnClickListener(this)
        }
    }

    private var _msg: HHHomeMsg? = null

    override fun refresh(msg: HHHomeMsg) {
        // Skips rebinding when the message equals the one already bound.
        if (_msg == msg) {
            return
        }
        _msg = msg
        titleView.text = msg.mTitle
        contentView.text = msg.mText
        // The button shows only when the bottom text is non-null and non-empty; otherwise run
        // hides it, so a reused holder never keeps a stale button.
        msg.mBottom?.mText?.takeIf { !TextUtils.isEmpty(it) }?.let {
            clickTxt.text = it
            clickTxt.visibility = View.VISIBLE
        } ?: run {
            clickTxt.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.weak_msg_btn -> _msg?.mBottom?.mUrl?.let { url ->
                ActionLauncher.getInstance().launch(AppContextProvider.getContext(), url)
            }
            itemView.id -> {
                performCardClick(_msg!!)
            }
        }
    }

}
