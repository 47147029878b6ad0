/*
 * Service-notice message card holder that reuses the normal message card's behaviour: build
 * inflates a view and wraps it, and card taps go straight to the parent's handling.
 */
package com.peltelin.driver.home.component.mainview.viewholder.msg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.didi.sdk.business.core.home.msg.HHHomeMsg

/**
 * 服务通知小卡面 Holter：
 * 沿用 [HomeNormalMsgViewHolder] 的布局，卡片点击交给父类处理
 */
class HomeServeNoticeMsgViewHolder : HomeNormalMsgViewHolder {

    constructor(itemView: View) : super(itemView)

    override fun performCardClick(msg: HHHomeMsg) {
        super.performCardClick(msg)
    }

    companion object {
        fun build(layoutInflater: LayoutInflater, root: ViewGroup?) : HomeServeNoticeMsgViewHolder {
            // attachToRoot is false, so the caller adds the returned view to the parent.
            return HomeServeNoticeMsgViewHolder(layoutInflater.inflate(LAYOUT_ID, root, false))
        }
    }
}
