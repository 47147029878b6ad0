/*
 * Turns list items of a few message types into calls to a refresh method that each subclass
 * supplies. It also gives subclasses shared helpers for a tag label and for clicks. bind casts the
 * item's data to HHHomeMsg only for types 3, 20, 5 and 6. Other types are ignored in release
 * builds and throw in debug builds. Both click helpers pass the message to HomeMsgHelper.showMsg
 * with a different number, then track its statistics content under "home".
 */
package com.peltelin.driver.home.component.mainview.viewholder.msg

import android.view.View

import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.core.home.msg.HHHomeMsg
import com.didi.sdk.business.core.home.msg.HomeMsgHelper
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.util.TrackUtil

abstract class AbsHomeMsgViewHolder(itemView: View) : HomeListAdapter.AbsViewHolder(itemView) {
    abstract fun refresh(msg: HHHomeMsg)

    protected open fun refreshTagView(tagInfo: HHHomeMsg.Tag?, tagView: KfTextView): HHHomeMsg.Tag? {
        // a tag equal to the one the view already holds is cleared
        val tag = if (tagInfo != tagView.tag) {
            tagInfo
        } else {
            null
        }
        tagView.tag = tag
        // The label is shown only when the kept tag has text. A cleared (null) tag or an empty
        // text sets it to GONE, so it takes no space in the layout.
        if (!TextUtil.isEmpty(tag?.mText)) {
            tagView.visibility = View.VISIBLE
            tagView.text = tag?.mText
        } else {
            tagView.visibility = View.GONE
        }
        return tag
    }

    /**
     * Marked final so every subclass gets the same type check and cast, and only refresh varies.
     */
    final override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {
        when (itemData.itemType) {
            3, 20, 5, 6 -> {
                refresh(itemData.data as HHHomeMsg)
            }
            else -> {
                if (AppInfoService.getInstance().isDebug) {
                    throw IllegalStateException("The type(${itemData.itemType}) mismatch, expect type is 3 or 6 or 5")
                }
            }
        }
    }

    protected open fun performCardClick(msg: HHHomeMsg) {
        HomeMsgHelper.showMsg(itemView.context, msg, 3)
        TrackUtil.track("home", msg.mStatisticsContent)
    }

    protected open fun performButtonClick(msg: HHHomeMsg) {
        HomeMsgHelper.showMsg(itemView.context, msg, 1)
        TrackUtil.track("home", msg.mStatisticsContent)
    }
}
