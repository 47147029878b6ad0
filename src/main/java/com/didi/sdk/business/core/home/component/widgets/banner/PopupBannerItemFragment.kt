/*
 * Base class for popup banner pages on a hybrid fragment. Subclasses supply the banner data, and a
 * registered ChildBannerEventListener receives close requests. If no listener is registered,
 * close, closeAll and onClickBanner do nothing.
 */
package com.didi.sdk.business.core.home.component.widgets.banner

import com.didi.sdk.business.core.home.model.PopupBannerItem
import com.didi.sdk.foundation.hybrid.view.HybridFragment

abstract class PopupBannerItemFragment : HybridFragment() {

    abstract fun getData(): PopupBannerItem.Data
    /**
     * Holds one listener at a time, and registering again replaces it.
     */
    private var eventListener: ChildBannerEventListener? = null

    internal fun registerEventListener(listener: ChildBannerEventListener) {
        eventListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

    }

    protected fun close() {
        eventListener?.onClose(getData())
    }

    protected fun closeAll() {
        eventListener?.closeAll()
    }
    /**
     * Reports a click the same way close does, as onClose with this fragment's data.
     */
    protected fun onClickBanner() {
        eventListener?.onClose(getData())
    }
}
