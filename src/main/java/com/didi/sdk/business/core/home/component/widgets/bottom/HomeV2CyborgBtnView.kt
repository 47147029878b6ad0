/*
 * Builds a bottom button that reports a show event whenever it is constructed. It picks one of two
 * icons by the fun-order flag from AppInfoService, with the same text in both cases. A click opens
 * the order selector on the top activity and then reports a click event, unless ClickUtils flags
 * it as a fast click. It keeps its own view cache separate from the parent's.
 */
package com.didi.sdk.business.core.home.component.widgets.bottom

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.util.HHHomeOmegaUtil
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.business.core.orderselector.api.OrderSelectorApi
import com.didi.sdk.foundation.tools.getAsString
import com.didi.sdk.tools.utils.ClickUtils

class HomeV2CyborgBtnView @JvmOverloads
constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HomeV2BottomBtn(context, attrs, defStyleAttr), View.OnClickListener {
    init {
        setOnClickListener(this)
        HHHomeOmegaUtil.hh_home_choose_order_sw()
        val appApi = AppInfoService.getInstance()
        if (appApi.isFunOrderEnabled()) {
            setContent(R.drawable.hh_home_ic_fun_order_cyborg, R.string.hh_home_cyborg_btn_text.getAsString())
        } else {
            setContent(R.drawable.hh_home_ic_cyborg, R.string.hh_home_cyborg_btn_text.getAsString())
        }
    }

    override fun onClick(v: View?) {
        // Rapid repeat clicks return before the selector opens, so no click event is logged for
        // them.
        if (ClickUtils.isFastClick()){
            return
        }
        OrderSelectorApi.getInstance().show(BaseRawActivity.getTopActivity() as Activity)
        HHHomeOmegaUtil.hh_home_choose_order_ck()
    }

    // This initializer runs after the parent constructor. Any map built while the parent's init
    // called findCachedView is reset to null here, and the next lookup builds a new one.
    private var viewCache: HashMap<Int, View>? = null

    // This uses the same lookup as the parent, but it reads and writes this class's own map.
    override fun findCachedView(viewId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(viewId)
        if (view == null) {
            view = findViewById(viewId)
            viewCache?.put(viewId, view)
        }
        return view
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }
}
