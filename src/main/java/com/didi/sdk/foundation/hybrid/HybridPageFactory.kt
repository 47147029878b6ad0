package com.didi.sdk.foundation.hybrid

import android.os.Bundle
import com.didi.sdk.foundation.hybrid.view.HybridFragment

/** Makes the page that shows a web URL. */
object HybridPageFactory {

    @JvmStatic
    fun newInstance(url: String?): HybridFragment = HybridFragment().apply {
        arguments = Bundle().apply { putString(HybridFragment.KEY_URL, url) }
    }
}
