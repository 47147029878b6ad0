package com.didi.sdk.business.core.orderselector.constants

import com.didi.sdk.business.core.orderselector.R

/** The steps the grab-loading dialog plays while an order is being grabbed. */
object GrabDialogResConfig {

    /** The steps for an order of the given dispatch type; every type plays the same steps. */
    @JvmStatic
    fun getResList(orderDispatchType: Int): List<GrabDialogRes> = listOf(
        GrabDialogRes(R.drawable.hh_orderselector_grab_loading, R.string.hh_orderselector_grab_sending, 1500L),
        GrabDialogRes(R.drawable.hh_orderselector_grab_loading, R.string.hh_orderselector_grab_matching, 1500L),
        GrabDialogRes(R.drawable.hh_orderselector_grab_loading, R.string.hh_orderselector_grab_waiting, 3000L)
    )
}
