package com.peltelin.driver.home.banner.internal

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.peltelin.driver.home.banner.internal.fragment.ImageFragment
import com.peltelin.driver.home.banner.internal.fragment.PopupWebViewFragment
import com.peltelin.driver.home.banner.internal.popup.CustomWidthPopupWebViewFragment
import com.peltelin.driver.home.banner.internal.popup.PopupBannerItemFragment
import com.peltelin.driver.home.banner.model.PopupBannerItem

/**
 * The home popup: shows the banner items one at a time, each as a child page; closing a page
 * shows the next one, and closing the last one (or all) dismisses the dialog.
 */
class PopupDialogFragment : DialogFragment() {

    interface Listener {
        fun onDismiss()
    }

    interface OnDismissListener : Listener

    private var listener: Listener? = null
    private val items = ArrayList<PopupBannerItem>()
    private var showing = false
    private val containerId = View.generateViewId()

    private val childListener = object : ChildBannerEventListener {
        override fun closeAll() {
            dismissAllowingStateLoss()
        }

        override fun onClose(data: PopupBannerItem.Data) {
            items.removeAll { it.data === data }
            if (items.isEmpty()) {
                dismissAllowingStateLoss()
            } else {
                showPage(items[0].data)
            }
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun show(manager: FragmentManager, list: List<PopupBannerItem>) {
        items.clear()
        items.addAll(list)
        showing = true
        show(manager, "PopupFragment")
    }

    fun isShowing(): Boolean = showing

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply { id = containerId }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The items are not kept across a recreation, so a restored dialog has nothing to show.
        if (items.isEmpty()) {
            dismissAllowingStateLoss()
        } else {
            showPage(items[0].data)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun showPage(data: PopupBannerItem.Data) {
        val page: PopupBannerItemFragment = when (data.type) {
            PopupBannerItem.Data.Type.IMAGE -> ImageFragment.newInstance(data)
            PopupBannerItem.Data.Type.H5 -> PopupWebViewFragment.newInstance(data)
            PopupBannerItem.Data.Type.H5_CUSTOM_WIDTH -> CustomWidthPopupWebViewFragment.newInstance(data)
        }
        page.registerEventListener(childListener)
        childFragmentManager.beginTransaction().replace(containerId, page).commitAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        showing = false
        listener?.onDismiss()
    }
}
