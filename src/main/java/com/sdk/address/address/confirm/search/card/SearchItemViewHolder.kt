/*
 * Binds one address search result into a recycled list row, choosing between two renderings by
 * language. When lang equals "en-US" the row hides the name and label views and draws the display
 * name and recommendation tag through the EnglishTextView. Otherwise it fills the plain name and
 * label views and posts a task that caps the name width after layout so the tag can still fit. In
 * both paths the selected flag picks the row background and the name colour. The other two methods
 * adjust the row's bottom margin and click handling on the same inner layout.
 */
package com.sdk.address.address.confirm.search.card

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sdk.address.R
import com.sdk.address.address.confirm.destination.card.PoiAddress
import com.sdk.address.util.DisplayUtil
import com.sdk.address.util.setColor
import com.sdk.address.util.setStrokeColor
import com.sdk.address.util.setTColor
import com.sdk.address.widget.EnglishTextView

class SearchItemViewHolder(
        parent: ViewGroup
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.search_guidecard_address_item, parent, false)) {
    private val nameTv: TextView = itemView.findViewById(R.id.search_item_name)
    private val labelTv: TextView = itemView.findViewById(R.id.search_item_label)
    private val enTv: EnglishTextView = itemView.findViewById(R.id.en_tv)
    private val itemLayout: LinearLayout = itemView.findViewById(R.id.search_item_layout)

    /**
     * Returns without touching any view when data or its poi is null, so the row keeps whatever
     * the previous binding left on screen.
     */
    fun setItem(data: PoiAddress?, lang: String?) {
        if (data == null) return
        val poi = data.poi ?: return
        // TextUtils.equals accepts null, so a null lang takes the non-English branch.
        if (TextUtils.equals(lang, "en-US")) {
            enTv.visibility = View.VISIBLE
            nameTv.visibility = View.GONE
            labelTv.visibility = View.GONE
            enTv.setContentTextSize(itemView.resources.getDimensionPixelOffset(R.dimen.poi_one_address_text_normal).toFloat())

            enTv.setContentTextColor(Color.parseColor("#000000"))
            if (poi.base_info.displayname != null) {
                enTv.setContent(SpannableString(poi.base_info.displayname))
            }
            // The tag is shown only when extend_info carries a recTag; borderWidth is truncated by
            // toInt, so 1.9 becomes a 1-pixel stroke.
            if (poi.extend_info?.recTag != null) {
                enTv.setShowTag(true)
                enTv.setTagContent(poi.extend_info.recTag.name)
                enTv.setTagTextSize(itemView.resources.getDimensionPixelSize(
                        R.dimen.poi_one_address_text_tag).toFloat())
                enTv.setTagTextColor(poi.extend_info.recTag.contentColor)
                enTv.setTagStrokeColor(poi.extend_info.recTag.borderColor)
                enTv.setTagStrokeWidth(poi.extend_info.recTag.borderWidth.toInt())
                enTv.setTagBgColor(poi.extend_info.recTag.backgroundColor)
            } else {
                enTv.setShowTag(false)
            }

            // Both branches set the background and the colour, so a recycled row never keeps the
            // previous item's selection look.
            if (data.isSelected) {
                itemLayout.setBackgroundResource(R.drawable.destination_point_guidecard_subpoi_item_selected_bg)
                enTv.setContentTextColor(Color.parseColor("#FF7741"))
            } else {
                itemLayout.setBackgroundResource(R.drawable.destination_guide_card_item_bg)
                enTv.setContentTextColor(Color.parseColor("#000000"))
            }
            enTv.update()
        } else {
            enTv.visibility = View.GONE
            if (poi.base_info.displayname != null) {
                nameTv.text = poi.base_info.displayname
            }
            if (poi.extend_info?.recTag != null) {
                labelTv.visibility = View.VISIBLE
                labelTv.text = poi.extend_info.recTag.name
                labelTv.setTColor(poi.extend_info.recTag.contentColor)
                // mutate() gives this row its own drawable state, so recolouring it does not
                // change other views that share the same background; the cast requires the label
                // background to be a GradientDrawable.
                val drawable = labelTv.background.mutate() as GradientDrawable
                drawable.setColor(poi.extend_info.recTag.backgroundColor)
                drawable.setStrokeColor(
                        poi.extend_info.recTag.borderWidth.toInt(), poi.extend_info.recTag.borderColor)
                labelTv.background = drawable
            } else {
                labelTv.visibility = View.GONE
            }

            if (data.isSelected) {
                itemLayout.setBackgroundResource(R.drawable.destination_point_guidecard_subpoi_item_selected_bg)
                nameTv.setTextColor(Color.parseColor("#FF7741"))
            } else {
                itemLayout.setBackgroundResource(R.drawable.destination_guide_card_item_bg)
                nameTv.setTextColor(Color.parseColor("#000000"))
            }

            // Once laid out, limit the name width so the visible tag still fits in the row
            nameTv.post {
                // This runs after layout, when itemLayout has a real width; read earlier, the
                // width could still be zero.
                val layoutWidth = itemLayout.width
                val spaceWidth = DisplayUtil.dpToPx(itemView.context, 34f)
                val recTag = poi.extend_info?.recTag
                // Visibility is checked again here because the row may have been rebound without a
                // tag before this task runs.
                if (recTag != null && labelTv.visibility == View.VISIBLE) {
                    try {
                        val tagWidth = labelTv.paint.measureText(recTag.name)
                        // For example, with a 1000 px row, a 200 px tag and 102 px returned for 34
                        // dp, the name is capped at 698 px.
                        nameTv.maxWidth = layoutWidth - tagWidth.toInt() - spaceWidth
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * The cast requires the row layout to sit in a LinearLayout parent, and the fractional part of
     * the margin is dropped.
     */
    fun setMarginBottom(margin: Float) {
        (itemLayout.layoutParams as LinearLayout.LayoutParams).bottomMargin = margin.toInt()
    }

    /**
     * The listener is attached to the inner row layout rather than to itemView, so taps are
     * handled by that layout.
     */
    fun setOnItemClickListener(listener: View.OnClickListener?) {
        itemLayout.setOnClickListener(listener)
    }
}
