package com.didi.sdk.business.core.smartcall.api.config

/**
 * Reports a call's status to the server.
 */
interface IUploadCallStatus {
    fun upload(clientTraceId: String?, source: Int?, errno: Int?, errmsg: String?)
}
