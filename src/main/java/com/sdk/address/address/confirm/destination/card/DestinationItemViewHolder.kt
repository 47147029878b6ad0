/*
 * Binds one destination address to a RecyclerView row. The row shows the POI's display name and,
 * if the POI has a recTag, a tag whose text, colours and border come from that recTag. It also
 * switches between a selected and a normal look. After layout it limits the name width so a
 * visible tag still fits. The caller attaches the row's click handling through
 * setOnItemClickListener.
 */
package com.sdk.address.address.confirm.destination.card

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sdk.address.R
import com.sdk.address.util.DisplayUtil
import com.sdk.address.util.setColor
import com.sdk.address.util.setTColor
import com.sdk.address.util.setStrokeColor

class DestinationItemViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.destination_guidecard_address_item, parent, false)
    ) {
    private val nameTv: TextView = itemView.findViewById(R.id.destination_item_name)
    private val labelTv: TextView = itemView.findViewById(R.id.destination_item_label)
    private val itemLayout: LinearLayout = itemView.findViewById(R.id.destination_item_layout)

    /**
     * If poiAddress or its poi is null, no view is touched, so a recycled holder keeps what it
     * last showed.
     */
    fun setItem(poiAddress: PoiAddress?) {
        poiAddress?.poi?.let { poi ->
            // 地址名称
            nameTv.text = poi.base_info.displayname
            // 标签
            if (poi.extend_info?.recTag != null) {
                labelTv.visibility = View.VISIBLE
                labelTv.text = poi.extend_info.recTag.name
                labelTv.setTColor(poi.extend_info.recTag.contentColor)
                // mutate gives this view its own drawable state, so recolouring one tag leaves
                // other views that share the background unchanged. The cast needs the layout's
                // background to be a GradientDrawable.
                val background: GradientDrawable = labelTv.background.mutate() as GradientDrawable
                background.setColor(poi.extend_info.recTag.backgroundColor)
                background.setStrokeColor(poi.extend_info.recTag.borderWidth.toInt(), poi.extend_info.recTag.borderColor)
                labelTv.background = background
            } else {
                labelTv.visibility = View.GONE
            }
            // 点击状态
            if (poiAddress.isSelected) {
                // Both branches set the background and the name colour, because a recycled holder
                // may still carry the other state.
                itemLayout.setBackgroundResource(R.drawable.destination_point_guidecard_subpoi_item_selected_bg)
                nameTv.setTextColor(Color.parseColor("#FF7741"))
            } else {
                itemLayout.setBackgroundResource(R.drawable.destination_guide_card_item_bg)
                nameTv.setTextColor(Color.parseColor("#000000"))
            }

            // Limit the name width so the visible tag still fits in the row
            nameTv.post {
                val parentLayoutWidth: Int = itemLayout.width
                val padding: Int = DisplayUtil.dpToPx(itemView.context, 34.0f)
                // The width limit applies only while the tag is visible.
                poi.extend_info?.recTag?.takeIf { labelTv.visibility == View.VISIBLE }?.let { recTag ->
                    try {
                        val textPaint: TextPaint = labelTv.paint
                        val tagWidth = textPaint.measureText(recTag.name).toInt()
                        // For example, a 300 px row, a 60 px tag and 34 dp of padding (102 px at
                        // density 3) give a maxWidth of 138 px.
                        val maxWidth = parentLayoutWidth - tagWidth - padding
                        nameTv.maxWidth = maxWidth
                    } catch (e: java.lang.Exception) {
                    }
                }
            }
        }
    }

    fun setOnItemClickListener(onClickListener: View.OnClickListener?) {
        itemLayout.setOnClickListener(onClickListener)
    }
}
