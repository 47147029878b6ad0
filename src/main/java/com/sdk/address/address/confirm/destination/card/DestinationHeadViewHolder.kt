/*
 * Fills one header row of a destination card from a point of interest's drop-off card info: the
 * top section sets the title text and colour, and the bottom section sets a body text with
 * coloured ranges. The holder inflates its own row layout into the parent and looks up both text
 * views once, so each bind only calls setItem.
 */
package com.sdk.address.address.confirm.destination.card

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sdk.address.R
import com.sdk.address.util.matchColor
import com.sdk.address.util.setTColor
import com.sdk.address.util.tryCatch
import com.sdk.poibase.model.RpcPoi

internal class DestinationHeadViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.destination_guide_head_item_layout, parent, false)) {
    private val headerTv: TextView = itemView.findViewById(R.id.destination_guide_head_title)
    private val contentTv: TextView = itemView.findViewById(R.id.destination_guide_head_content)

    /**
     * If the point, its extend info or its card info is null, nothing is changed, so both views
     * keep whatever text and visibility an earlier bind gave them.
     */
    fun setItem(mHeadData: RpcPoi?) {
        mHeadData?.extend_info?.dropOffCardInfo?.let {
            it.cardTop?.let { top ->
                headerTv.text = top.content
                headerTv.setTColor(top.contentColor)
            }
            // A missing or empty bottom section hides the body, and return@let leaves only the let
            // block, so the title set above is kept.
            if (it.cardBottom == null || TextUtils.isEmpty(it.cardBottom.content)) {
                contentTv.visibility = View.GONE
                return@let
            }
            contentTv.visibility = View.VISIBLE
            val content = it.cardBottom.content
            val contentattribute = it.cardBottom.contentattribute
            val spannableString = SpannableString(content)
            for (attribute in contentattribute) {
                // Only colours that matchColor accepts get a span, and each span covers location
                // up to location + length; for example, location 2 and length 3 colour characters
                // 2 to 4. setSpan rejects a range past the end of the text, and the call runs
                // inside tryCatch.
                if (attribute != null && matchColor(attribute.color)) {
                    tryCatch {
                        spannableString.setSpan(
                            ForegroundColorSpan(Color.parseColor(attribute.color)),
                            attribute.location,
                            attribute.location + attribute.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            contentTv.text = spannableString
        }
    }
}
