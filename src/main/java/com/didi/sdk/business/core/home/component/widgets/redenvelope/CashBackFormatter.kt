package com.didi.sdk.business.core.home.component.widgets.redenvelope

/** The cash-back of a waiting-subsidy stage: its amount with the currency after it. */
object CashBackFormatter {

    @JvmStatic
    fun format(amount: String?, currency: String?): CharSequence = formatPrice(amount ?: "", currency ?: "")
}
