/*
 * Holds a host, optional feed-extension map and HTTP delegate; build() returns a new config
 * carrying the same values.
 */
package com.lorretro.libdynamic.casper.init

import com.lorretro.libdynamic.net.DynamicNet.CasperHttpDelegate

class CasperConfig @JvmOverloads constructor(
    var casperHost: String,
    var casperFeedExtensions: MutableMap<String, Any?>? = mutableMapOf(),
    var casperHttpDelegate: CasperHttpDelegate? = null
) {
    /**
     * The copy shares this object's map and delegate references, so changes to the map show in
     * both.
     */
    fun build() = let {
        CasperConfig(
            casperHost = casperHost,
            casperFeedExtensions = casperFeedExtensions,
            casperHttpDelegate = casperHttpDelegate
        )
    }
}
