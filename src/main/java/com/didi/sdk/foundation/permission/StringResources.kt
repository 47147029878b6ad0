package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.ContextProviderService

/** Resolves this string resource id; ids that are zero or negative give an empty string. */
fun Int.getAsString(): String {
    // Valid resource ids are positive, so non-positive ids skip the lookup rather than fail.
    return if (this <= 0) {
        ""
    } else {
        ContextProviderService.getInstance().context.getString(this)
    }
}
