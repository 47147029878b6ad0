package com.didi.casper.core.fragment

import java.io.Serializable

/**
 * What a page that opens a card passes along: its parameters, and where the card's result goes.
 */
class CAPageContext(
    val pageParams: Map<String, Any?>? = null,
    @Transient val resultCallback: ((Map<String, Any?>?) -> Unit)? = null
) : Serializable
