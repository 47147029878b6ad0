/*
 * Handles popup dismissal: notifies HomeBanner's optional callback, then clears its stored root
 * fragment.
 */
package com.peltelin.driver.home.banner

import com.peltelin.driver.home.banner.internal.PopupDialogFragment

class HomeBannerDismissListener : PopupDialogFragment.OnDismissListener {
    override fun onDismiss() {
        HomeBanner.sCallback?.onDismiss()
        HomeBanner.mRootFragment = null
    }
}
