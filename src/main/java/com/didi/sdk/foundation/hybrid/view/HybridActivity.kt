package com.didi.sdk.foundation.hybrid.view

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.hybrid.HybridPageFactory

/**
 * A screen that shows one web page, the URL of its intent's "webview_url", in a [HybridFragment].
 */
class HybridActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, HybridPageFactory.newInstance(intent.getStringExtra(HybridFragment.KEY_URL)))
                .commit()
        }
    }
}
