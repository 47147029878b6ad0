package com.didi.sdk.business.core.orderselector.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.core.orderselector.FlavorConfig
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantOrderListFragment

/**
 * The order selector page: shows the tab that FlavorConfig gives this flavor, the instant order list.
 */
class OrderSelectorActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = android.view.View.generateViewId()
        setContentView(container)
        if (savedInstanceState == null && FlavorConfig.getTabs().contains(OrderTabType.HH_SELECTOR)) {
            supportFragmentManager.beginTransaction()
                .add(container.id, InstantOrderListFragment())
                .commit()
        }
    }

    /** No grab is started from this page, so it is never grabbing an order. */
    fun isStrivingOrder(): Boolean = false

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, OrderSelectorActivity::class.java)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
