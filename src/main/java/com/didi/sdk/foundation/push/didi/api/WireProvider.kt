package com.didi.sdk.foundation.push.didi.api

import com.squareup.wire.Wire

/**
 * Passed to lazy() as the initializer, so one Wire is built on first use.
 */
internal object WireProvider : () -> Wire {

    override fun invoke(): Wire {
        return Wire()
    }
}
