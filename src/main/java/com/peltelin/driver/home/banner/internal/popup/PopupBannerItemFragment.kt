/*
 * Base for popup banner fragments: the host registers a listener, subclasses call close, closeAll
 * or onClickBanner to forward requests, and shows and clicks are tracked by the item's eventId.
 */
package com.peltelin.driver.home.banner.internal.popup

import com.didi.sdk.foundation.hybrid.view.HybridFragment
import com.peltelin.driver.home.banner.internal.ChildBannerEventListener
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.util.TrackUtil

abstract class PopupBannerItemFragment : HybridFragment() {
    private var eventListener: ChildBannerEventListener? = null
    internal fun registerEventListener(listener: ChildBannerEventListener) {
        eventListener = listener
    }

    abstract fun getData(): PopupBannerItem.Data

    /**
     * With no registered listener, these calls do nothing.
     */
    protected fun close() {
        eventListener?.onClose(getData())
    }

    protected fun closeAll() {
        eventListener?.closeAll()
    }

    protected fun onClickBanner() {
        TrackUtil.trackClick("", getData().eventId)
        eventListener?.onClose(getData())
    }

    /**
     * Tracked on every resume, so returning to the fragment counts again.
     */
    override fun onResume() {
        super.onResume()
        TrackUtil.trackShow("", getData().eventId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
