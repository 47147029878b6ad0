/*
 * Builds message-list card holders from a view type. Each of the four known codes inflates its own
 * layout and wraps it, with the shared callback, in the matching holder. Codes 0 to 3 give plain
 * text, voice, image-with-text and rich-text service-notice cards.
 */
package com.peltelin.driver.msg_new

import android.view.LayoutInflater
import android.view.ViewGroup
import com.didi.sdk.business.core.msg.api.sdk.Holder
import com.didi.sdk.business.core.msg.api.sdk.ICardFactory
import com.peltelin.driver.R
import com.peltelin.driver.msg_new.holder.RichTextMsgViewHolder
import com.peltelin.driver.msg_new.holder.SimpleMsgViewHolder
import com.peltelin.driver.msg_new.mediaholder.TextImageMsgViewHolder
import com.peltelin.driver.msg_new.mediaholder.VoiceMsgViewHolder

class HHCardFactory : ICardFactory {
    override fun createCard(
        parent: ViewGroup,
        viewType: Int,
        callBack: ICardFactory.ViewHolderCallBack,
    ): Holder? {
        var holder: Holder? = null
        // Passing false to inflate uses the parent only for layout params and leaves attaching the
        // view to the caller. Any code outside 0 to 3 leaves holder null.
        when (viewType) {
            0 -> {
                val textLayout =
                    LayoutInflater.from(parent.context).inflate(R.layout.hh_main_msgbox_list_item_text, parent, false)
                holder = SimpleMsgViewHolder(textLayout, callBack)

            }
            1 -> {
                val voiceRoot =
                    LayoutInflater.from(parent.context).inflate(R.layout.hh_main_msgbox_list_item_speaker, parent, false)
                holder = VoiceMsgViewHolder(voiceRoot, callBack)
            }
            2 -> {
                val imgRoot =
                    LayoutInflater.from(parent.context).inflate(R.layout.hh_main_msgbox_list_item_image, parent, false)
                holder = TextImageMsgViewHolder(imgRoot, callBack)
            }
            // The variable name is reused from case 2, but this case inflates the service-notice
            // layout for a rich-text holder.
            3 -> {
                val imgRoot =
                    LayoutInflater.from(parent.context).inflate(R.layout.hh_main_msgbox_list_item_service_notice, parent, false)
                holder = RichTextMsgViewHolder(imgRoot, callBack)
            }
        }
        return holder
    }
}
