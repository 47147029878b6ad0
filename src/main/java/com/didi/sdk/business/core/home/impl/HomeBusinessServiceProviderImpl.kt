/*
 * Implements HomeBusinessServiceProvider and registers it through the ProcedureDeclaration
 * annotation, so callers get a home fragment and request a guide through the interface.
 */
package com.didi.sdk.business.core.home.impl

import androidx.fragment.app.Fragment
import com.didi.sdk.business.core.home.HHHomeFragment
import com.didi.sdk.business.core.home.HomeGuideHelper
import com.didi.sdk.business.core.home.api.HomeBusinessServiceProvider
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration

@ProcedureDeclaration(HomeBusinessServiceProvider::class)
class HomeBusinessServiceProviderImpl : HomeBusinessServiceProvider {

    override fun getHHHomeFragment(): Fragment? {
        // Builds a new fragment on every call and never returns null, even though the return type
        // allows it.
        return HHHomeFragment()
    }

    override fun requestListenOrderGuide() {
        // 32 is the guide code for the listen-order guide
        HomeGuideHelper.requestGuide(32)
    }
}
