/*
 * Base view holder for home-list message cards. bind accepts item types 3, 20, 5 and 6, casts the
 * payload to HomeMsg and hands it to the subclass's refresh. Subclasses use refreshTagView to show
 * or hide a tag label. They route taps through performButtonClick or performCardClick, which open
 * the message box and then report the same statistics event.
 */
package com.didi.sdk.business.core.home.component.viewholder.msg_new

import android.view.View
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.core.home.HHHomeListAdapter.AbsViewHolder
import com.didi.sdk.business.core.home.api.HomeItemViewType
import com.didi.sdk.business.core.home.msg.HHHomeMsg
import com.didi.sdk.business.core.home.util.HHHomeOmegaUtil
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.business.core.msg.helper.MsgHelper
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView

/**
 * 消息公共展示的VH
 */
abstract class HomeNewMsgViewHolder(itemView: View) : AbsViewHolder(itemView) {

    /**
     * Jump-type codes passed to MsgHelper.showMsgBox to say where the tap came from.
     */
    private val typeJumpBottom = 1
    private val typeJumpButton = 2
    private val typeJumpCard = 3

    /**
     * Final, so subclasses change rendering only through refresh. Any other type throws in debug
     * builds and is silently ignored in release, which leaves the view showing its previous
     * content.
     */
    final override fun bind(itemData: HomeItemViewType.ItemData, position: Int) {
        when (itemData.type) {
            3,
            20,
            5,
            6,
            -> {
                refresh( itemData.data as HomeMsg)
            }
            else -> {
                if (AppInfoService.getInstance().isDebug()) {
                    throw IllegalStateException(
                        "The type(${itemData.type}) mismatch," +
                            " expect type is 3" +
                            " or 6" +
                            " or 5")
                }
            }
        }
    }

    /**
     * Uses the view's own tag slot to hold the Tag it last showed. Returns the Tag now stored, or
     * null. The label is visible only when that Tag has non-empty text.
     */
    protected open fun refreshTagView(tagInfo: HHHomeMsg.Tag?, tagView: KfTextView): HHHomeMsg.Tag? {
        val preTagInfo = tagView.tag
        val currentTagViewInfo: HHHomeMsg.Tag? = if (tagInfo != preTagInfo) tagInfo else null
        tagView.tag = currentTagViewInfo
        if (!TextUtil.isEmpty(currentTagViewInfo?.mText)) {
            tagView.visibility = View.VISIBLE
            tagView.text = currentTagViewInfo?.mText
        } else {
            tagView.visibility = View.GONE
        }
        return currentTagViewInfo
    }

    abstract fun refresh(msg: HomeMsg)

    /**
     * Opens the message box with jump type 1 (typeJumpBottom), then reports the statistics content
     * under the "home" page key.
     */
    protected open fun performButtonClick(msgHH: HomeMsg) {
        MsgHelper.showMsgBox(itemView.context, msgHH, typeJumpBottom)
        HHHomeOmegaUtil.hh_home_reward_card_sw("home", msgHH.mStatisticsContent)
    }

    /**
     * Same as performButtonClick but passes jump type 3.
     */
    protected open fun performCardClick(msgHH: HomeMsg) {
        MsgHelper.showMsgBox(itemView.context, msgHH, typeJumpCard)
        HHHomeOmegaUtil.hh_home_reward_card_sw("home", msgHH.mStatisticsContent)
    }
}
