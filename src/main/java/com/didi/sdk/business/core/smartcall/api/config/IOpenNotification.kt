/*
 * Declares a single hook for opening notifications, with no arguments or result.
 */
package com.didi.sdk.business.core.smartcall.api.config

interface IOpenNotification {
    fun openNotification()
}
