package com.didi.sdk.foundation.net

/**
 * Callback of the driver API calls that reply with a plain [BaseNetResponse].
 */
typealias ApiCallback = NetRequestCallback<BaseNetResponse>
