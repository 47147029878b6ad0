/*
 * Shows a permission tips card over the current activity's window and lets the recorder SDK set
 * its text. getView finds the card in the decor view by id, or inflates and attaches it the first
 * time. setContent writes into that card, so setting content also puts the card on screen. Both
 * setters return this so calls can be chained.
 */
package com.peltelin.driver.app.third.audiorecorder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.tools.widgets.KfTextView

class PermissionTipsCardView constructor(private val mContext: Context) :
    AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizPermissionFloatCardView {
    /**
     * The title is ignored, and only the content text is shown on the card.
     */
    override fun setTitle(title: String?): AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizPermissionFloatCardView {
        return this
    }

    override fun setContent(content: String?): AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizPermissionFloatCardView {
        // If the context is not a FragmentActivity, or its decor view is not a FrameLayout,
        // getView returns null and the content is dropped.
        getView()?.let {
            val contentView: KfTextView? = it.findViewById(R.id.permissionTipsContentView)
            if (contentView != null) {
                contentView.text = content
            }
        }
        return this
    }

    override fun getView(): View? {
        var view: View? = null
        // Each as? cast gives null on a mismatch instead of throwing.
        val targetView = (mContext as? FragmentActivity)?.window?.decorView as? FrameLayout
        if (targetView != null) {
            // Looking up the id first stops repeated calls from adding a second card.
            view = targetView.findViewById(R.id.permissionTips)
            if (view == null) {
                // With attachToRoot false, inflate returns the inflated card itself, which is then
                // attached to the decor view.
                view = LayoutInflater.from(mContext).inflate(R.layout.hh_layout_permission_tips_card, targetView as ViewGroup, false)
                targetView.addView(view)
            }
        }
        return view
    }
}
