/*
 * Lets a caller build a card holder for a parent view and view type, passing it a callback for
 * reporting unread message count changes.
 */
package com.didi.sdk.business.core.msg.api.sdk

import android.view.ViewGroup
import com.didi.sdk.business.core.msg.api.model.UnReadMsgCountChangedMsg

/**
 * 卡片工厂接口
 */
interface ICardFactory {
    fun createCard(parent: ViewGroup, viewType: Int, callBack: ViewHolderCallBack) : Holder?

    interface ViewHolderCallBack {
        fun updateMsgCount(msgCount: UnReadMsgCountChangedMsg)
    }
}
