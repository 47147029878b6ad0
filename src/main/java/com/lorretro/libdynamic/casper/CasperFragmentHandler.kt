package com.lorretro.libdynamic.casper

import com.didi.casper.core.fragment.CACasperFragmentProtocol
import com.didi.casper.core.fragment.CACasperNavigationHandlerProtocol

/**
 * Card pages opened by the router take their parameters through QUCasperNavigationProtocolImpl.
 */
internal class CasperFragmentHandler : CACasperFragmentProtocol {
    private val navigation = QUCasperNavigationProtocolImpl()

    override fun navigationHandler(): CACasperNavigationHandlerProtocol = navigation
}
