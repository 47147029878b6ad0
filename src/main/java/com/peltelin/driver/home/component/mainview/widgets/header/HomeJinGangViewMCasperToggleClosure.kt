/*
 * Looks up the A/B toggle for the homepage card key through AbTestManager's singleton; every
 * invoke repeats the lookup and may yield null.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.ToggleServiceProvider

internal object HomeJinGangViewMCasperToggleClosure : () -> Any? {
    override fun invoke(): Any? = getCasperToggle()
    fun getCasperToggle(): ToggleServiceProvider.Toggle? =
        AbTestManager.getInstance().getToggle("hh_driver_homepage_jingang_card_url")
}
