/*
 * Shows one head icon per list row. The holder inflates the head-icon layout without attaching it
 * to the parent, and each bind hands the bean's icon URL to the image view's load call.
 */
package com.didi.sdk.business.core.statedetection.viewbinder.commonblock

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.statedetection.data.CommonHeadIconBean
import com.didi.sdk.business.core.statedetection.databinding.HhStateDetectionItemCommomHeadIconBinding
import me.drakeet.multitype.ItemViewBinder

class CommonHeadIconViewBinder : ItemViewBinder<CommonHeadIconBean, CommonHeadIconViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: CommonHeadIconBean) {
        // The binder sets no other view in this layout.
        holder.binding.ivHeadIcon.load(item.iconUrl)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(
            HhStateDetectionItemCommomHeadIconBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    /**
     * Holds the binding so the bind step can reach the image view directly.
     */
    class ViewHolder(val binding: HhStateDetectionItemCommomHeadIconBinding) :
        RecyclerView.ViewHolder(binding.root)
}
