/*
 * A callback with one notification, fired when signing succeeds.
 */
package com.didi.payment.sign.sdk.sign

interface ISignResultCallback {

    fun onSignSuccess()
}
