/*
 * Renders one strong state-detection card in a multitype RecyclerView list. The binder inflates a
 * view-binding layout. Each bind logs an exposure, fills the title and HTML content, and shows an
 * action button only when the item's button has a title. Tapping that button opens its url through
 * ActionLauncher with the binder's context and logs a click.
 */
package com.didi.sdk.business.core.statedetection.viewbinder.strongblock.item

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.business.core.statedetection.data.StateDetectBean.StrongInfo
import com.didi.sdk.business.core.statedetection.databinding.HhStateDetectionItemStrongButtonStateDetectLayoutBinding
import com.didi.sdk.business.core.statedetection.track.StateDetectTrack
import com.didi.sdk.tools.utils.TextUtil
import me.drakeet.multitype.ItemViewBinder

/** 强改单个item按钮 */
class StrongButtonViewBinder(private val mContext: Context) :
    ItemViewBinder<StrongInfo, StrongButtonViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // Passing false leaves attaching the view to the RecyclerView, which does it itself.
        return ViewHolder(HhStateDetectionItemStrongButtonStateDetectLayoutBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: StrongInfo) {
        // Exposure is logged on every bind, so rebinding a recycled or refreshed item logs it
        // again.
        StateDetectTrack.trackListeningErrorCardSw(1, item.type)
        val binding = holder.binding
        //标题
        binding.txTitle.text = item.title
        //提示文案
        binding.txContent.text =
            TextUtil.toHtmlSpanned(item.content, AppInfoService.getInstance().appName)

        //操作按钮
        val button = item.button
        // A null button, or a null or empty title, hides the button entirely.
        if (!TextUtils.isEmpty(button?.title)) {
            binding.btSetting.apply {
                visibility = View.VISIBLE
                setTextColor(resources.getColor(R.color.color_333333))
                text = item.button?.title
                setBackgroundResource(R.drawable.hh_state_detection_bg_item_strong_stroke_button)

                // Each bind replaces the listener, so a recycled holder never keeps the previous
                // item's click target.
                setOnClickListener {
                    // Without a url the tap only logs the click.
                    if (!TextUtils.isEmpty(item.button?.url)) {
                        item.button?.url?.let { url -> ActionLauncher.getInstance().launch(mContext, url) }
                    }
                    StateDetectTrack.trackListeningErrorCardCk(1, item.type, item.button?.title ?: "")
                }
            }
        } else {
            // GONE must be set explicitly because a recycled holder may still be VISIBLE from an
            // earlier item.
            binding.btSetting.visibility = View.GONE
        }

    }

    class ViewHolder(val binding: HhStateDetectionItemStrongButtonStateDetectLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}
