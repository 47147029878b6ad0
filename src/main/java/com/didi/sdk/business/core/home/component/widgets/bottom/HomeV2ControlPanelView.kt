/*
 * Builds a panel that inflates the control panel layout and holds its listen assistant card,
 * forwarding each refresh to that card. It also has its own lazily built map of child views,
 * looked up by id and emptied by clearViewCache.
 */
package com.didi.sdk.business.core.home.component.widgets.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.component.widgets.listen.HomeV2ListenAssistantCardView
import com.didi.sdk.business.core.home.model.ListenAssistant

class HomeV2ControlPanelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var viewCache: HashMap<Int, View>? = null
    private var listenAssistantCardView: HomeV2ListenAssistantCardView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_home_v2_control_n_panel, this, true)

        // During init this view has no parent yet, so rootView is this layout itself, and the card
        // comes from the layout just inflated.
        listenAssistantCardView = rootView.findViewById(R.id.listen_assistant_card_view)
    }

    /**
     * A null info is passed to the card unchanged, and nothing happens if the card id was not
     * found.
     */
    fun refresh(listenAssistant: ListenAssistant.AssistantInfo?) {
        listenAssistantCardView?.refresh(listenAssistant)
    }


    fun findCachedView(viewId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(viewId)
        // A miss falls back to findViewById, and the result is cached for later calls.
        if (view == null) {
            view = findViewById(viewId)
            viewCache?.put(viewId, view)
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

}
