/*
 * Reacts to network state changes for the listen assistant card, acting only while the online
 * state service reports online. Regaining the network hides the top and normal sections and
 * refreshes the card; losing it shows the network error.
 */
package com.didi.sdk.business.core.home.component.widgets.listen

import android.view.View
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.home.R
import com.didi.sdk.tools.utils.Schedulers
import com.didichuxing.tracklib.cache.network.INetworkManager

class NetworkListener (private val view: HomeV2ListenAssistantCardView) : INetworkManager.NetworkStateListener {

    override fun onAvailable() {
        // Does nothing when the view already reports the network as available.
        if (!view.isNetworkAvailable()) {
            if (OnlineStateBusinessService.getInstance().isOnline()) {
                // Only the visibility changes are posted to the main thread; refreshCard runs on
                // the calling thread.
                Schedulers.executeOnMainThread {
                    view.findViewById<View>(R.id.listen_assistant_top_view).visibility = View.GONE
                    view.findViewById<View>(R.id.listen_card_normal).visibility = View.GONE
                }
                view.refreshCard()
            }
        }
    }

    override fun onUnavailable() {
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            view.showNetworkError()
        }
    }
}
