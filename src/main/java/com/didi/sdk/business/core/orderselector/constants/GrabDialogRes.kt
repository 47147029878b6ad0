package com.didi.sdk.business.core.orderselector.constants

/** One step of the grab-loading dialog: the animation shown, its tip and how long it stays (ms). */
data class GrabDialogRes(val animRes: Int, val tipsRes: Int, val duration: Long)
