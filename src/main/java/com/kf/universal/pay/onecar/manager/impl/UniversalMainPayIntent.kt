package com.kf.universal.pay.onecar.manager.impl

import com.kf.universal.pay.onecar.manager.IManagerIntent

/** The user's choices on the pay sheet's deduction rows, sent on to the pay manager. */
sealed class UniversalMainPayIntent : IManagerIntent {
    /** The coupon of this deduction id is used; an empty id clears it. */
    data class CouponUrlOpened(val deductionId: String?) : UniversalMainPayIntent()

    data class CouponAdded(val requestTag: Int) : UniversalMainPayIntent()

    data class CouponRemoved(val requestTag: Int) : UniversalMainPayIntent()

    data class CouponSelected(val requestTag: Int, val selected: Boolean) : UniversalMainPayIntent()

    /** Open the coupon page at this url. */
    data class CouponUrlWithParams(val url: String) : UniversalMainPayIntent()
}
