/*
 * Asks the engine for the handler tied to the navigation protocol class; the as? cast returns null
 * instead of throwing when the result is not that type.
 */
package com.didi.casper.core.activity

import com.didi.casper.core.engine.CACasperSDKEngine

fun getCasperActivityNavigation(): CACasperActivityNavigationHandlerProtocol? {
    return CACasperSDKEngine.handlerForProtocol(CACasperActivityNavigationHandlerProtocol::class.java) as? CACasperActivityNavigationHandlerProtocol
}
