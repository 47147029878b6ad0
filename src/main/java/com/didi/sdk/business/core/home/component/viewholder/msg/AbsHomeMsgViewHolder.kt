/*
 * Base view holder for the home list's message cards. bind checks that the row is a message card
 * type, casts the row data to HHHomeMsg and passes it to the subclass's refresh. Subclasses draw
 * the card in refresh and use refreshTagView for the label. performCardClick and
 * performButtonClick open the message through HomeMsgHelper with a jump type and log a click
 * event.
 */
package com.didi.sdk.business.core.home.component.viewholder.msg

import android.view.View
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.api.HomeItemViewType
import com.didi.sdk.business.core.home.api.HomeItemViewType.ItemViewType
import com.didi.sdk.business.core.home.msg.HHHomeMsg
import com.didi.sdk.business.core.home.msg.HomeMsgHelper
import com.didi.sdk.business.core.home.util.HHHomeOmegaUtil
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView

abstract class AbsHomeMsgViewHolder(itemView: View) : HHHomeListAdapter.AbsViewHolder(itemView) {
    final override fun bind(itemData: HomeItemViewType.ItemData, position: Int) {
        // Only the message card types are bound; any other type throws in debug builds and
        // leaves the view unchanged in release builds.
        if (!(itemData.type == ItemViewType.TYPE_MSG_CARD_NORMAL
                        || itemData.type == ItemViewType.TYPE_MSG_CARD_WITH_PICTURE
                        || itemData.type == ItemViewType.TYPE_MESSAGE_CARD_WEAK
                        || itemData.type == ItemViewType.TYPE_MSG_CARD_SERVE_NOTICE)) {
            // 类型不匹配时仅在调试包中抛出异常
            if (AppInfoService.getInstance().isDebug()) {
                throw IllegalStateException("The type(${itemData.type}) mismatch," +
                        " expect a message card type")
            }
        } else {
            // Message card rows must carry an HHHomeMsg as data, or this cast throws.
            refresh(itemData.data as HHHomeMsg)
        }
    }

    /**
     * 刷新标签，仅在标签内容改变且文字不为空时显示标签
     * @param tagInfo TagBean?
     * @param tagView KfTextView
     * @return 改变的标签内容
     */
    protected open fun refreshTagView(tagInfo: HHHomeMsg.Tag?, tagView: KfTextView): HHHomeMsg.Tag? {
        // The view's tag holds the last Tag shown, so equality decides what is a change: passing
        // the same Tag twice returns it the first time and null the second.
        val isTagContentChanged = tagInfo != tagView.getTag()
        val changedTag = if (isTagContentChanged) tagInfo else null
        tagView.setTag(changedTag)
        // The view is visible only when the changed tag has non-empty text; a null or unchanged
        // tag hides it.
        if (!TextUtil.isEmpty(changedTag?.mText)) {
            tagView.visibility = View.VISIBLE
            tagView.text = changedTag?.mText
        } else {
            tagView.visibility = View.GONE
        }
        return changedTag
    }

    protected open fun performButtonClick(msgHH: HHHomeMsg) {
        // Jump type 1 marks a press on the bottom button and 3 a press on the card; both log the
        // same click event with the message's statistics content.
        HomeMsgHelper.showMsg(itemView.context, msgHH, TYPE_JUMP_BOTTOM)
        HHHomeOmegaUtil.hh_msg_item_ck("home", msgHH.mStatisticsContent)
    }

    protected open fun performCardClick(msgHH: HHHomeMsg) {
        HomeMsgHelper.showMsg(itemView.context, msgHH, TYPE_JUMP_CARD)
        HHHomeOmegaUtil.hh_msg_item_ck("home", msgHH.mStatisticsContent)
    }

    /**
     * Jump types passed to HomeMsgHelper.showMsg to say which part of the card was pressed.
     */
    private val TYPE_JUMP_BOTTOM = 1
    private val TYPE_JUMP_BUTTON = 2
    private val TYPE_JUMP_CARD = 3

    /**
     * Called by bind with the row's message; implementations draw the card from it.
     */
    abstract fun refresh(msgHH: HHHomeMsg)
}
