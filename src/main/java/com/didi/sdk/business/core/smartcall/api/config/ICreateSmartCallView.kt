/*
 * Declares the factory that builds an in-call view from a security-call entity.
 */
package com.didi.sdk.business.core.smartcall.api.config

import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity

interface ICreateSmartCallView {
    fun createSmartCallView(securityCallEntity: SecurityCallEntity): ICallIngInterface
}
