/*
 * Creates the service-notice message card by inflating the shared LAYOUT_ID without attaching it
 * to the parent; card taps get no extra handling beyond the inherited behaviour.
 */
package com.didi.sdk.business.core.home.component.viewholder.msg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.didi.sdk.business.core.home.msg.HHHomeMsg

class ServeNoticeViewHolder(itemView: View) : HomeNormalMsgViewHolder(itemView) {

    override fun performCardClick(msgHH: HHHomeMsg) {
        super.performCardClick(msgHH)
    }

    companion object {
        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): ServeNoticeViewHolder {
            // Passing root with attachToRoot false gives the view the parent's layout parameters
            // while leaving the list to attach it later.
            return ServeNoticeViewHolder(
                    layoutInflater.inflate(LAYOUT_ID, root, false)
            )
        }
    }
}
