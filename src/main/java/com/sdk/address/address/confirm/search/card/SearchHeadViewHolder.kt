/*
 * Binds one place record (RpcPoi) into a list head row that has two alternative layouts, a
 * drag-mode block and a select-mode block. Each setItem call shows one block and hides the other,
 * so the same holder can be rebound in either mode. In both modes the bottom line is hidden first
 * and shown again only when dropOffCardInfo has a non-empty cardBottom. That bottom text is then
 * coloured range by range from its content attributes. In select mode the top line is built from
 * distance and address and is hidden for the "en-US" language.
 */
package com.sdk.address.address.confirm.search.card

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.map.common.base.util.DisplayUtil
import com.sdk.address.R
import com.sdk.address.util.matchColor
import com.sdk.address.util.tryCatch
import com.sdk.poibase.model.RpcPoi

/**
 * The row layout is inflated with attachToRoot false, so the RecyclerView adds itemView itself.
 */
class SearchHeadViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.search_guide_head_item_layout, parent, false)
) {

    /**
     * The first four views belong to the drag-mode block and the last four to the select-mode
     * block; only one block is visible after setItem.
     */
    private val dragLayout: LinearLayout = itemView.findViewById(R.id.search_item_drag_mode_layout)
    private val dragTopTv: TextView = itemView.findViewById(R.id.search_drag_mode_top_tv)
    private val dragNameTv: TextView = itemView.findViewById(R.id.search_drag_mode_poi_name_tv)
    private val dragBottomTv: TextView = itemView.findViewById(R.id.search_drag_mode_bottom_tv)
    private val selectLayout: LinearLayout = itemView.findViewById(R.id.search_item_select_mode_layout)
    private val selectNameTv: TextView = itemView.findViewById(R.id.search_drag_select_poi_name_tv)
    private val selectTopTv: TextView = itemView.findViewById(R.id.search_select_mode_top_tv)
    private val selectBottomTv: TextView = itemView.findViewById(R.id.search_select_mode_bottom_tv)

    /**
     * isOnlyHead only changes the bottom padding of the drag-mode bottom line, and lang only
     * affects select mode.
     */
    fun setItem(poi: RpcPoi?, isDrag: Boolean, isOnlyHead: Boolean, lang: String?) {
        // TextUtils.equals accepts null, so a null lang counts as not English and keeps the top
        // line visible.
        val isEnUs = TextUtils.equals(lang, "en-US")
        if (isDrag) { // drag mode
            selectLayout.visibility = View.GONE
            dragLayout.visibility = View.VISIBLE
            // The bottom line is hidden before the data is read, so a rebound holder does not show
            // a bottom line that the new record lacks.
            dragBottomTv.visibility = View.GONE

            poi?.extend_info?.let { extendInfo ->
                extendInfo.dropOffCardInfo?.let { dropInfo ->
                    dropInfo.cardTop?.let {
                        // The top text comes from cardTop only when cardTop is present.
                        dragTopTv.text = it.content
                    }

                    if (dropInfo.cardBottom != null && !TextUtils.isEmpty(dropInfo.cardBottom.content)) {
                        dragBottomTv.visibility = View.VISIBLE
                        val content = dropInfo.cardBottom.content
                        val attributes = dropInfo.cardBottom.contentattribute
                        val spannableContent = SpannableString(content)
                        tryCatch {
                            attributes.forEach { iconAttrs ->
                                iconAttrs?.let {
                                    if (matchColor(it.color))
                                        // Each span covers location up to location+length,
                                        // exclusive at both ends. For example, location 3 and
                                        // length 4 colours characters 3 to 6. Only attributes
                                        // whose colour passes matchColor are parsed with
                                        // Color.parseColor.
                                        spannableContent.setSpan(
                                            ForegroundColorSpan(Color.parseColor(it.color)),
                                            iconAttrs.location,
                                            iconAttrs.location + iconAttrs.length,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                }
                            }
                        }
                        dragBottomTv.text = spannableContent
                    }
                }
            }
            poi?.base_info?.let { info ->
                dragNameTv.text = info.displayname
                // This check depends on the bottom line's visibility, which was set earlier in
                // this same call. With no bottom line, the name gets a 14dp bottom margin.
                if (dragBottomTv.visibility != View.VISIBLE) {
                    val params = dragNameTv.layoutParams as LinearLayout.LayoutParams
                    params.bottomMargin = DisplayUtil.dp2px(itemView.context.applicationContext, 14f)
                    dragNameTv.layoutParams = params
                }
            }
        } else { // select mode
            dragLayout.visibility = View.GONE
            selectLayout.visibility = View.VISIBLE
            selectBottomTv.visibility = View.GONE
            // Distance and address are joined with two spaces, so "1.2km" and "Main St" give
            // "1.2km  Main St".
            var topTxt = ""
            poi?.extend_info?.let { info ->
                if (!TextUtils.isEmpty(info.distance))
                    topTxt += "${info.distance}  "
                info?.dropOffCardInfo?.cardBottom?.let { bottomInfo ->

                    if (!TextUtils.isEmpty(bottomInfo.content)) {
                        // The bottom line is shown only for non-empty content. Its colour spans
                        // are built in the same way as in drag mode.
                        selectBottomTv.visibility = View.VISIBLE
                        val content = bottomInfo.content
                        val attributes = bottomInfo.contentattribute
                        val spannableContent = SpannableString(content)
                        tryCatch {
                            attributes.forEach { iconAttrs ->
                                iconAttrs?.let {
                                    if (matchColor(it.color))
                                        spannableContent.setSpan(
                                            ForegroundColorSpan(Color.parseColor(it.color)),
                                            iconAttrs.location,
                                            iconAttrs.location + iconAttrs.length,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                }
                            }
                        }
                        selectBottomTv.text = spannableContent
                    }
                }
            }
            poi?.base_info?.let {
                selectNameTv.text = it.displayname
                topTxt += it?.address
            }
            // For "en-US" the top line is hidden and the bottom line's top margin drops to 1dp.
            // Other languages get 8dp and the joined top text.
            if (isEnUs) {
                selectTopTv.visibility = View.GONE
                (selectBottomTv.layoutParams as LinearLayout.LayoutParams).topMargin =
                    DisplayUtil.dp2px(dragBottomTv.context, 1.0f)
            } else {
                selectTopTv.visibility = View.VISIBLE
                (selectBottomTv.layoutParams as LinearLayout.LayoutParams).topMargin =
                    DisplayUtil.dp2px(dragBottomTv.context, 8.0f)
                selectTopTv.text = topTxt
            }
        }
        // The drag-mode bottom line gets 13dp of bottom padding when isOnlyHead is set and 0
        // otherwise. This runs in both modes, so a reused holder resets it.
        dragBottomTv.setPadding(
            0,
            0,
            0,
            if (isOnlyHead) DisplayUtil.dp2px(dragBottomTv.context, 13.0f) else 0
        )

    }
}
