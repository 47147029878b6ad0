package com.lorretro.libdynamic.casper

import com.didi.casper.core.base.protocol.CACasperProtocol
import com.lorretro.libdynamic.KfDynamicConfig

/**
 * The app's feed extensions from its CasperConfig go with every card request.
 */
internal class CasperProtocolHandler(private val config: KfDynamicConfig) : CACasperProtocol {
    override fun feedExtensions(): Map<String, Any?>? = config.casperConfig?.casperFeedExtensions
}
