/*
 * Acts as a no-argument function that returns the AbTestManager toggle stored under one fixed key.
 */
package com.peltelin.driver.order_serving.cancelconfirm

import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.ToggleServiceProvider

/**
 * Looks up the cancel-confirm toggle.
 */
internal object CancelConfirmFragmentMHummerToggleClosure : () -> ToggleServiceProvider.Toggle {

    override fun invoke() = AbTestManager.getInstance().getToggle("hh_hummer_driver_cancel_confirm_toggle")
}
