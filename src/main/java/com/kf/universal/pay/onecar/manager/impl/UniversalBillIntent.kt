package com.kf.universal.pay.onecar.manager.impl

import com.kf.universal.pay.onecar.manager.IManagerIntent

/** What the bill view asks of the pay manager. */
sealed class UniversalBillIntent : IManagerIntent {
    /** Load the bill again, showing the loading state when showLoading is set. */
    data class Retry(val showLoading: Boolean) : UniversalBillIntent()
}
